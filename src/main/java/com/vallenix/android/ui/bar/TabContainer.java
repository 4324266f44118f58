/*
 * A linear layout used as a tab strip, in which selecting one child unchecks the others. addView
 * hooks each Checkable child's click to setChecked. setChecked marks the chosen CheckedTextView,
 * colors it as checked and resets every other child. It reports a change of selection to the
 * registered listener before changing any state.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.Colors;
import unnamed.OnCheckStateChangeListener;

public class TabContainer extends FbLinearLayout {
    private OnCheckStateChangeListener checkStateListener;
    private View selectedView;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setChecked(v);
        }
    };

    public TabContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContainer(final Context context) {
        super(context);
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Checkable) {
            Checkable checkable = (Checkable) child;
            child.setOnClickListener(tabClickListener);
            // A child added already checked takes the selection only if none exists yet;
            // otherwise it is unchecked.
            if (checkable.isChecked()) {
                if (selectedView == null) {
                    setChecked(child);
                } else {
                    checkable.setChecked(false);
                }
            }
        }
        super.addView(child, index, params);
    }

    public void setChecked(int index) {
        // An out-of-range index gives null from getChildAt, which setChecked ignores.
        View child = getChildAt(index);
        setChecked(child);
    }

    public void setChecked(View view) {
        // The listener hears only a real change to a non-null view, and it hears it before the
        // check states are updated. Re-selecting the current tab is silent.
        if (checkStateListener != null && view != null && selectedView != view) {
            checkStateListener.onCheckStateChanged(view);
        }

        // A view that is not a CheckedTextView can still fire the listener above, but it changes
        // no selection.
        if (view instanceof CheckedTextView) {
            CheckedTextView checkedView = (CheckedTextView) view;

            selectedView = view;
            checkedView.setChecked(true);
            checkedView.setTextColor(ContextCompat.getColor(getContext(), Colors.tabTextChecked));

            // Every child must be a CheckedTextView here, since each one is cast without a check.
            for (int i = 0; i < getChildCount(); i++) {
                CheckedTextView child = (CheckedTextView) getChildAt(i);
                if (child != view) {
                    child.setChecked(false);
                    child.setTextColor(ContextCompat.getColor(getContext(), Colors.tabTextNormal));
                }
            }
        }
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.checkStateListener = listener;
    }
}
