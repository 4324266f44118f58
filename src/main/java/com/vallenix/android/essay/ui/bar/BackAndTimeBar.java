/*
 * Extends the back-and-finish bar with its own layout, which holds a checked text view for a time
 * label.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.vallenix.android.essay.R;

public class BackAndTimeBar extends BackAndFinishBar {

    protected CheckedTextView timeTextView;

    public BackAndTimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndTimeBar(Context context) {
        super(context);
    }

    public void setTimeText(String timeText) {
        // The view is looked up again on every call rather than cached. The id must exist in the
        // layout returned by layoutId.
        timeTextView = (CheckedTextView) findViewById(R.id.checked_time_view);
        timeTextView.setText(timeText);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_back_and_time_bar;
    }
}
