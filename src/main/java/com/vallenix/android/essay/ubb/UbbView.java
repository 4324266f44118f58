/*
 * Vertical FbLinearLayout that, during init, sets its orientation and reads the UbbView styleable
 * attributes through the current theme.
 */
package com.vallenix.android.essay.ubb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.Provider;
import unnamed.StyleableIds;

public class UbbView extends FbLinearLayout {

    static {
        Color.parseColor("#0166FF");
    }

    public UbbView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public UbbView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UbbView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        // Passing 0 for both the default style attribute and the default style resource means only
        // XML attributes and theme values are read; the TypedArray has to be recycled once read,
        // as done below.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.UbbView, 0, 0);
        // Index 0 is the first entry of StyleableIds.UbbView; -1 comes back when that attribute is
        // absent.
        int imgWidth = a.getResourceId(0, -1);
        a.recycle();
    }

    public void setDefaultTextColor(int color) {
    }

    public void setDelegate(final Provider delegate) {
    }
}
