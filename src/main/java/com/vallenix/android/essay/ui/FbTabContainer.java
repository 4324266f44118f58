/*
 * Acts as a tab strip that keeps one checked tab. Checkable children get a shared click listener
 * when added, and clicks route to setChecked. setChecked notifies the listener when the selection
 * changes, then checks the chosen CheckedTextView in the bg_btn colors and unchecks every other
 * child in white_default. checkedView holds the current selection and decides what happens to an
 * already checked child on add.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class FbTabContainer extends FbLinearLayout {
    /**
     * Last view checked through setChecked; it stays null until a CheckedTextView is first
     * checked.
     */
    private View checkedView;
    private OnCheckStateChangeListener listener;

    public FbTabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FbTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbTabContainer(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Checkable) {
            Checkable checkable = (Checkable) child;
            child.setOnClickListener(onClickListener);
            // A child that arrives already checked is rechecked through setChecked if no tab is
            // checked yet; otherwise its checked flag is cleared.
            if (checkable.isChecked()) {
                if (checkedView == null) {
                    // This runs before super.addView, so the loop in setChecked does not yet see
                    // this child, and the listener is notified during the add.
                    setChecked(child);
                } else {
                    checkable.setChecked(false);
                }
            }
        }
        super.addView(child, index, params);
    }

    public void setChecked(int index) {
        // getChildAt gives null for an index outside the children, and setChecked then does
        // nothing.
        setChecked(getChildAt(index));
    }

    public void setChecked(final View v) {
        // The listener hears the new view before any check state changes. It is skipped when the
        // view is already checkedView, so tapping the current tab again sends no notice.
        if (listener != null && v != null && checkedView != v) {
            listener.onCheckStateChanged(v);
        }
        if (v instanceof CheckedTextView) {
            CheckedTextView btn = (CheckedTextView) v;
            this.checkedView = v;
            btn.setChecked(true);
            btn.setTextColor(getContext().getResources().getColorStateList(R.color.bg_btn));
            // Every child is cast to CheckedTextView here, so all children must be of that type.
            for (int i = 0; i < getChildCount(); i++) {
                CheckedTextView v1 = (CheckedTextView) getChildAt(i);
                if (v1 != v) {
                    v1.setChecked(false);
                    v1.setTextColor(getContext().getResources().getColorStateList(R.color.white_default));
                }
            }
        }
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setChecked(v);
        }
    };

    public interface OnCheckStateChangeListener {

        void onCheckStateChanged(View v);
    }
}
