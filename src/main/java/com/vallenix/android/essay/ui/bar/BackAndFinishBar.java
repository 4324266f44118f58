/*
 * Navigation bar that adds a tappable right-side control to the back button and title it inherits
 * from BackBar, and forwards taps on that control to a delegate. The overridden hooks give it its
 * own layout and its own ids for the left, right and title views. The setters restyle the right
 * text view. setRightTextSize needs setRightText or setRightBgResource to have run first, because
 * only those two assign rightTextView.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.essay.R;

public class BackAndFinishBar extends BackBar {

    protected CheckedTextView rightTextView;

    public BackAndFinishBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndFinishBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndFinishBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Keeps the top and bottom padding, sets the left padding to PADDING_H and sets the right
        // padding to zero.
        setPadding(PADDING_H, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();
        // The tap is forwarded only while a delegate is set; with none, tapping the right control
        // does nothing.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onRightClick();
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.view_back_and_finish_bar;
    }

    @Override
    protected int getLeftId() {
        return R.id.checked_left_container;
    }

    @Override
    protected int getRightId() {
        return R.id.checked_right;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }

    public void setRightText(String text) {
        // The view is looked up again on each call and stored in the field that setRightTextSize
        // reads.
        rightTextView = (CheckedTextView) findViewById(R.id.checked_right_view);
        // Clears any background so the control shows only text; the colour comes from a selector
        // state list.
        rightTextView.setBackgroundDrawable(null);
        rightTextView.setText(text);
        rightTextView.setTextColor(getResources().getColorStateList(R.color.selector_text_white));
    }

    public void setRightBgResource(int resId) {
        rightTextView = (CheckedTextView) findViewById(R.id.checked_right_view);
        rightTextView.setBackgroundResource(resId);
    }

    public void setRightTextSize(float sp) {
        // rightTextView is null until setRightText or setRightBgResource has run.
        rightTextView.setTextSize(sp);
    }

    public static abstract class BackAndFinishBarDelegate {

        /**
         * Registers this delegate on the bar, replacing any delegate that was set before.
         */
        public void delegate(BackAndFinishBar bar) {
            bar.setDelegate(this);
        }

        public abstract void onRightClick();

    }

    /**
     * Read by the right-control click listener; null means right taps are ignored.
     */
    BackAndFinishBarDelegate delegate;

    public void setDelegate(BackAndFinishBarDelegate delegate) {
        this.delegate = delegate;
    }
}
