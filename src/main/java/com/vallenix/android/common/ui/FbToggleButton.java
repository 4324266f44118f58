/*
 * Checkable button built from an inflated layout with one text view, toggled by its own click
 * listener. The checked and enabled flags feed onCreateDrawableState. Every change refreshes the
 * drawable state before updateTextColor picks a colour for it from the optional colour state list.
 * In CHECK_BOX mode a click always flips the state; in other modes a click only checks, unless
 * supportUnselectInRadioMode allows unchecking. setChecked notifies the listener on real changes,
 * while setCheckedInternal changes state silently.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.AppUtils;
import unnamed.ButtonType;
import unnamed.DefaultResIds;
import unnamed.StyleableIds;
import unnamed.UiUtils;

public class FbToggleButton extends FbRelativeLayout {
    private final static int defaultTextSize = UiUtils.spToPx(14);
    /**
     * Fallback colour for the state-list lookup in updateTextColor.
     */
    private final static int defaultTextColor = Color.parseColor("#6C6C6C");

    boolean checked;
    ButtonType mode;
    boolean supportUnselectInRadioMode;

    /**
     * Single-state arrays merged into the drawable state by onCreateDrawableState.
     */
    private static final int[] enabledState =
            {android.R.attr.state_enabled};
    private static final int[] checkedState =
            {android.R.attr.state_checked};

    private ColorStateList textColorStateList;
    private OnCheckedChangeListener checkedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FbToggleButton buttonView, boolean isChecked);
    }

    public FbToggleButton(Context context) {
        super(context);
        // Each constructor sets these defaults after super returns: check-box mode, unchecked, and
        // no unselect in radio mode.
        supportUnselectInRadioMode = false;
        mode = ButtonType.CHECK_BOX;
        checked = false;
    }

    public FbToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        supportUnselectInRadioMode = false;
        mode = ButtonType.CHECK_BOX;
        checked = false;
    }

    public FbToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        supportUnselectInRadioMode = false;
        mode = ButtonType.CHECK_BOX;
        checked = false;
    }

    public void setText(CharSequence text) {
        getTextView().setText(text);
    }

    public void setTextColor(int color) {
        getTextView().setTextColor(color);
    }

    private TextView getTextView() {
        // Looked up by id on each call rather than cached, so it needs the layout inflated in
        // init.
        return (TextView) findViewById(DefaultResIds.toggleButtonText);
    }

    /**
     * Notifies the listener when the state changes.
     */
    public void setChecked(boolean checked) {
        // The difference is taken before the write. Setting the current value again updates the
        // drawable state but calls no listener.
        boolean changed = this.checked != checked;
        setCheckedInternal(checked);
        if (changed && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setMode(ButtonType mode) {
        this.mode = mode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button is made unclickable, so its click listener does not run. The text
        // colour is refreshed after the drawable state because it reads that state.
        if (enabled) {
            setClickable(true);
        } else {
            setClickable(false);
        }
        refreshDrawableState();
        updateTextColor();
    }

    final void setCheckedInternal(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
        updateTextColor();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isEnabled() && checked) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
            mergeDrawableStates(drawableState, enabledState);
            mergeDrawableStates(drawableState, checkedState);
            return drawableState;
        } else if (isEnabled()) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, enabledState);
            return drawableState;
        } else if (checked) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, checkedState);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(AppUtils.toggleButtonLayout, this);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                StyleableIds.FbToggleButton, 0, 0);

        // set text size.
        float textSize = a.getDimension(
                StyleableIds.FbToggleButton_toggleButtonTextSize, defaultTextSize);
        // The default is 14sp already converted to pixels, so the dimension is applied as a pixel
        // size.
        UiUtils.setTextSizePx(getTextView(), textSize);

        // set text color.
        if (a.hasValue(StyleableIds.FbToggleButton_toggleButtonTextColor)) {
            int color = a.getColor(
                    StyleableIds.FbToggleButton_toggleButtonTextColor, defaultTextColor);
            getTextView().setTextColor(color);
        }

        // A colour state list, when given, overrides the plain colour above, because
        // updateTextColor sets the colour for the current state.
        if (a.hasValue(StyleableIds.FbToggleButton_toggleButtonTextColorStateList)) {
            textColorStateList = a.getColorStateList(
                    StyleableIds.FbToggleButton_toggleButtonTextColorStateList);
            updateTextColor();
        }

        // The text appearance is applied last, so any size or colour it defines replaces the
        // values set above.
        if (a.hasValue(StyleableIds.FbToggleButton_toggleButtonTextStyle)) {
            int resourceId = a.getResourceId(
                    StyleableIds.FbToggleButton_toggleButtonTextStyle, -1);
            getTextView().setTextAppearance(getContext(), resourceId);
        }
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // For example, in radio mode with supportUnselectInRadioMode false, a checked
                // button ignores the click. An unchecked one becomes checked and notifies the
                // listener.
                if (isEnabled() && (mode == ButtonType.CHECK_BOX ||
                        supportUnselectInRadioMode || !checked)) {
                    setChecked(!checked);
                }
            }
        });
    }

    public void setSupportUnselectInRadioMode(boolean supportUnselectInRadioMode) {
        this.supportUnselectInRadioMode = supportUnselectInRadioMode;
    }

    public void setTextAppearance(int resourceId) {
        getTextView().setTextAppearance(getContext(), resourceId);
    }

    private void updateTextColor() {
        // Without a state list nothing happens, so a colour from setTextColor or from XML stays.
        if (textColorStateList != null) {
            int color = textColorStateList.getColorForState(getDrawableState(), defaultTextColor);
            getTextView().setTextColor(color);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
