/*
 * Navigation bar with a back control on the left and a text title. initAttrs reads an optional
 * title string resource from the TitleBar styleable. afterInflate shows that title and makes the
 * left view run BackClickListener.
 */
package com.vallenix.android.essay.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.essay.R;

import unnamed.BackClickListener;
import unnamed.Styleables;

public class BackBar extends NavigationBar {

    private int titleTextId;

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackBar(Context context) {
        super(context);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.TitleBar, 0, 0);

        // Assigned only when the attribute is present; otherwise it keeps the value 0, which
        // afterInflate treats as "no title".
        if (a.hasValue(3)) {
            titleTextId = a.getResourceId(3, 0);
        }

        // The TypedArray goes back to the pool here and must not be read afterwards.
        a.recycle();
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();
        if (titleTextId != 0) {
            setTitle(titleTextId);
        }
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }

    @Override
    protected int layoutId() {
        return R.layout.view_back_bar;
    }

    @Override
    protected int getLeftId() {
        return R.id.checked_left;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }

    /**
     * Casts titleView, so the view behind the title id must be a TextView.
     */
    public void setTitle(String titleText) {
        ((TextView) titleView).setText(titleText);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setTitle(int id) {
        ((TextView) titleView).setText(id);
    }
}
