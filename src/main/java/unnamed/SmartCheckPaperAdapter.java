/*
 * List adapter that binds each SmartCheckPaper into a SmartCheckPaperItem and highlights the one
 * whose exercise id matches selectedPaperId.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;
import com.vallenix.android.essay.feature.smartcheck.ui.SmartCheckPaperItem;

public final class SmartCheckPaperAdapter extends HeaderFooterListAdapter<SmartCheckPaper> {
    /**
     * Id of the paper exercise to highlight; a caller sets it and must refresh the list for rows
     * to rebind.
     */
    public int selectedPaperId = 0;

    public SmartCheckPaperAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_smart_check_paper;
    }

    @Override
    protected final View createItemView() {
        return new SmartCheckPaperItem(context);
    }

    @Override
    protected final void bindItemView(int i, View view) {
        SmartCheckPaper data = getItem(i);
        // A paper without an exercise is never shown as selected.
        if (data.getPaperExercise() != null && selectedPaperId == data.getPaperExercise().getId()) {
            ((SmartCheckPaperItem) view).bindPaper(data, true);
        } else {
            ((SmartCheckPaperItem) view).bindPaper(data, false);
        }
    }
}
