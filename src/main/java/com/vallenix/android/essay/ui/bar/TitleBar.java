/*
 * Two-column bar whose right-hand TextView serves as the title. It supplies view_title_bar and
 * fills the right view from the TitleBar styleable with text and an optional text size. setTitle
 * later writes to that same view.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.Styleables;
import unnamed.UiUtils;

public class TitleBar extends TwoColumnBar<TextView> {

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title_bar;
    }

    @Override
    protected void renderRightView(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.TitleBar, 0, 0);

        // getString gives null when the attribute is absent, and the right view is then left with
        // empty text.
        String text = a.getString(4);
        rightView().setText(text);

        // Size is applied in pixels and only when the attribute is present; otherwise the layout's
        // size stays.
        if (a.hasValue(5)) {
            UiUtils.setTextSizePx(rightView(), a.getDimension(5, 0.0F));
        }
        a.recycle();
    }

    /**
     * Writes to the right view, the same view renderRightView fills from attributes.
     */
    public void setTitle(String title) {
        rightView().setText(title);
    }
}
