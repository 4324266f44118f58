/*
 * A back-and-finish bar that only swaps in its own layout; the left side, title and right-hand
 * area behave as in its parent. The layout must therefore provide every view id the parent classes
 * bind.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Layouts;

public class FilterBar extends BackAndFinishBar {

    public FilterBar(final Context context, final AttributeSet attrs,
                     final int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterBar(final Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return Layouts.filterBar;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
    }
}
