/*
 * Adds a fixed 10dp gap on the trailing side of each answer card cell: below the cell when
 * orientation is 1, otherwise to its right.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.vallenix.android.essay.feature.question.ui.AnswerCardView;

public final class AnswerCardItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int spacing;

    public AnswerCardItemDecoration(final AnswerCardView answerCardView, final int orientation) {
        this.orientation = 1;
        this.spacing = UiUtils.dpToPx(10);
    }

    /**
     * Only the trailing side gets the gap, so the first cell has no space before it.
     */
    public final void getItemOffsets(final Rect rect, final int n, final RecyclerView recyclerView) {
        if (this.orientation == 1) {
            rect.set(0, 0, 0, this.spacing);
        }
        else {
            rect.set(0, 0, this.spacing, 0);
        }
    }
}
