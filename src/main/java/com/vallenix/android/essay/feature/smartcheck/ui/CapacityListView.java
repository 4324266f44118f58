/*
 * Builds a vertical list of CapacityListItem rows from groups of ExerciseKeypointReport, one row
 * per report, in group order. Each group is drawn as its own chain, because the first and last
 * flags are reset for every inner list.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseKeypointReport;

import java.util.List;

public class CapacityListView extends FbLinearLayout {
    public CapacityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * An empty inner list adds no rows, and showKeypoint is passed unchanged to every row.
     */
    public void setData(List<List<ExerciseKeypointReport>> listDoubles, boolean showKeypoint) {
        // Existing children are not removed, so each call appends its rows after those already
        // present.
        for (int i = 0; i < listDoubles.size(); i++) {
            List<ExerciseKeypointReport> data = listDoubles.get(i);

            for (int j = 0; j < data.size(); j++) {
                ExerciseKeypointReport item = data.get(j);
                boolean isFirstItem = j == 0;
                boolean isLastItem = j == data.size() - 1;
                CapacityListItem view = new CapacityListItem(getContext());
                // Each row is added at full width and content height before bind fills it.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                view.bind(item, showKeypoint, isFirstItem, isLastItem);
            }
        }
    }


}
