/*
 * A small layout that inflates the answer-edit timer layout and exposes one method that replaces
 * the text of its CheckedTextView.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class TimerView extends FbLinearLayout {

    @ViewId(R.id.timer)
    private CheckedTextView timeTextView;

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_answer_edit_timer, this);
        Injector.inject(this, this);
    }

    /**
     * Shows the string exactly as given, so callers do any time formatting themselves; the checked
     * state of the view is not changed here.
     */
    public void setTimeText(String text) {
        timeTextView.setText(text);
    }
}
