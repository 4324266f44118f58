/*
 * Lays out an answer sheet as a vertical stack of horizontal rows, each holding up to
 * adapter.answerCount() item views taken from an AnswerAdapter. setAdapter rebuilds every child
 * from scratch. The gap between items is worked out from the screen width, fixed padding and the
 * intrinsic width of the answer_btn_right drawable.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.AnswerAdapter;
import unnamed.SessionManager2;
import unnamed.UiUtils;

public class AnswerCard extends FbLinearLayout {
    private static final int HORIZONTAL_PADDING = UiUtils.dpToPx(10);
    private static final int VERTICAL_PADDING = UiUtils.dpToPx(8);
    /**
     * Read once when the class initializes, so later changes to the stored screen width are not
     * seen here.
     */
    private static final int cardWidth = SessionManager2.getPreferencesInstance().getScreenWidth();

    public AnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCard(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(AnswerAdapter adapter) {
        // An empty adapter clears the old rows and returns before the column math runs.
        if (adapter.getCount() == 0) {
            removeAllViews();
            return;
        }

        removeAllViews();

        int cols = adapter.answerCount();
        // Ceiling division: 10 items at 4 per row gives (10+3)/4 = 3 rows, holding 4, 4 and 2
        // items.
        int rows = (adapter.getCount() + cols - 1) / cols;

        int position = 0;
        int count = adapter.getCount();

        View item = null;
        int itemWidth = getResources().getDrawable(R.drawable.answer_btn_right).getIntrinsicWidth();
        // The width left over is split evenly over the gaps between columns; e.g. width 1080,
        // padding 30 and 5 items of 150 give (1080-60-750)/4 = 67 px per gap.
        int spaceWidth = (cardWidth - HORIZONTAL_PADDING * 2 - cols * itemWidth) / (cols - 1);
        for (int r = 0; r < rows; ++r) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);

            // position runs on across rows, so the last row stops early once count is reached.
            for (int c = 0; c < cols && position < count; ++c, ++position) {
                item = adapter.getView(position, null, row);

                LinearLayout.LayoutParams paras = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Every row starts at a multiple of cols, so this skips the right margin only for
                // the last column of a row.
                if ((position + 1) % cols != 0) {
                    paras.setMargins(0, 0, spaceWidth, 0);
                }

                row.addView(item, paras);
            }

            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        }
    }


}
