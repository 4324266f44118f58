package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;

/**
 * Horizontal spacing for a grid. Items in the first column get no left inset, and all others get
 * the spacing value.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(PayActivity payActivity, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // With three columns, positions 0, 3, 6 and so on are the first column.
        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        if (recyclerView.getChildAdapterPosition(view) % spanCount == 0) {
            rect.left = 0;
        } else {
            rect.left = this.spacing;
        }
    }
}
