/*
 * A DiscreteProgressBar that draws its filled steps with capacity_progress_item and its empty
 * steps with capacity_progress_item_empty. CapacityListItem uses two of them, one for the old
 * capacity and one for the new.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.essay.R;

public class CapacityProgress extends DiscreteProgressBar {
    public CapacityProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityProgress(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Set in init, so every construction path gets the same drawables.
        setDrawableId(R.drawable.capacity_progress_item);
        setEmptyDrawableId(R.drawable.capacity_progress_item_empty);
    }

}
