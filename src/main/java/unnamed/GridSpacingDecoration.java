package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallenix.android.essay.feature.pay.activity.PayActivity;

/**
 * Horizontal spacing for a three-column grid. Items in the first column get no left inset, and all
 * others get the spacing value.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(PayActivity payActivity, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Positions 0, 3, 6 and so on are the first column.
        if (recyclerView.getChildAdapterPosition(view) % 3 == 0) {
            rect.left = 0;
        } else {
            rect.left = this.spacing;
        }
    }
}
