/*
 * Adds a title text view to the base navigation bar and uses its own layout. initAttrs stores the
 * title text and its visibility. bindViews, after the base class binds the left side, finds the
 * title, routes its clicks to the listener's onHide and applies the stored values.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import unnamed.Ids;
import unnamed.StringUtils;
import unnamed.Styleable;
import unnamed.Layouts;

public class BackBar extends NavigationBar {
    private TextView titleView;

    private String titleText;
    private boolean titleVisible;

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
    protected int getLayoutId() {
        return Layouts.backBar;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        titleView = (TextView) findViewById(Ids.titleText);

        // Title clicks call onHide, and nothing happens when no listener is set.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHide();
                }
            }
        });

        // Only a non-empty title attribute replaces the text the layout already has.
        if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        setTitleVisible(titleVisible);
    }

    @Override
    public void initAttrs(final AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.NavigationBar, 0, 0);
        titleText = a.getString(Styleable.NavigationBar_titleText);
        // The title is shown unless the titleVisible attribute is false.
        titleVisible = a.getBoolean(Styleable.NavigationBar_titleVisible, true);
        a.recycle();
    }

    public void setTitleText(String titleText) {
        if (!StringUtils.isEmpty(titleText)) {
            this.titleText = titleText;
            this.titleView.setText(this.titleText);
        }
    }

    public void setTitleSize(int spSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    /**
     * unit is a TypedValue unit constant such as COMPLEX_UNIT_DIP, whereas the one-argument
     * overload fixes the unit to sp.
     */
    public void setTitleSize(int unit, int size) {
        titleView.setTextSize(unit, size);
    }

    public void setTitleVisible(boolean show) {
        if (show) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftIconDrawable(Drawable drawable) {
        // A null drawable leaves both the current icon and the stored drawable unchanged.
        if (drawable != null) {
            leftIconDrawable = drawable;
            leftIcon.setImageDrawable(leftIconDrawable);
        }
    }
}
