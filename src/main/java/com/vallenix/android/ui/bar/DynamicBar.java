/*
 * A navigation bar whose center is an empty container that callers fill with any view, plus a
 * right-hand text-and-icon area. initAttrs stores the right-side attributes. bindViews, after the
 * base class binds the left side, finds the title container and the right views, sends
 * right-container clicks to the listener's onShow and replays the stored values. getLayoutId and
 * bindViews are final, so subclasses cannot swap the layout or the binding.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.Colors;
import unnamed.Ids;
import unnamed.StringUtils;
import unnamed.Styleable;
import unnamed.Layouts;

public class DynamicBar extends NavigationBar {
    private ViewGroup rightContainer;
    private TextView rightTextView;
    private ImageView rightIcon;
    private ViewGroup titleContainer;

    private Drawable rightIconDrawable;
    private String rightText;
    private boolean rightVisible;
    private boolean rightTextShown;
    private boolean rightIconShown;

    public DynamicBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public DynamicBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicBar(final Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return Layouts.dynamicBar;
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        titleContainer = (ViewGroup) findViewById(Ids.titleContainer);
        rightContainer = (ViewGroup) findViewById(Ids.rightContainer);
        rightIcon = (ImageView) findViewById(Ids.rightIcon);
        rightTextView = (TextView) findViewById(Ids.rightText);

        // Right-side clicks reach onShow only when a listener is set.
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });

        // A null drawable or empty text from a missing attribute is skipped by the setters, which
        // keeps the layout's own content.
        setRightIconDrawable(rightIconDrawable);
        setRightText(rightText);
        setRightViewVisible(rightVisible);
        setRightIconVisible(rightIconShown);
        setRightTextVisible(rightTextShown);
    }


    @Override
    public void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.NavigationBar, 0, 0);
        // By default the container and its text are visible and the icon is hidden.
        rightVisible = a.getBoolean(Styleable.NavigationBar_rightVisible, true);
        rightTextShown = a.getBoolean(Styleable.NavigationBar_rightTextVisible, true);
        rightIconShown = a.getBoolean(Styleable.NavigationBar_rightIconVisible, false);
        rightText = a.getString(Styleable.NavigationBar_rightText);
        rightIconDrawable = a.getDrawable(Styleable.NavigationBar_rightIconDrawable);
        a.recycle();
    }

    @Override
    public void setRightText(String text) {
        if (!StringUtils.isEmpty(text)) {
            this.rightText = text;
            this.rightTextView.setText(this.rightText);
        }
    }

    public void setRightTextSize(int spSize) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    /**
     * Takes a color resource id, not a packed color value.
     */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * Besides toggling clickability, this recolors the right text so the state is visible. For
     * example, passing false applies Colors.rightTextDisabled. That color stays until another call
     * here or to setRightTextColor.
     */
    public void setRightClickable(boolean clickable) {
        rightContainer.setClickable(clickable);
        if (clickable) {
            setRightTextColor(Colors.rightTextEnabled);
        } else {
            setRightTextColor(Colors.rightTextDisabled);
        }
    }

    public void setRightIconDrawable(Drawable drawable) {
        if (drawable != null) {
            rightIconDrawable = drawable;
            rightIcon.setImageDrawable(this.rightIconDrawable);
        }
    }

    public void setRightViewVisible(boolean shown) {
        if (shown) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisible(boolean shown) {
        if (shown) {
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public void setRightIconVisible(boolean shown) {
        if (shown) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever the title container held with v alone, so each call leaves exactly one
     * child. v must not already have a parent, or addView throws IllegalStateException.
     */
    public void setTitleView(View v) {
        titleContainer.removeAllViews();
        titleContainer.addView(v);
    }
}
