/*
 * Extends the back bar with a right-hand area that holds text and an icon inside a clickable
 * container. initAttrs stores the right-side attribute values in fields. bindViews first lets the
 * parent bind the left side and title. It then finds the right views, sends container clicks to
 * the listener's onShow and replays the stored values through the public setters. The setters
 * update both the fields and the views, so they need bindViews to have run first.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.Ids;
import unnamed.StringUtils;
import unnamed.Styleable;
import unnamed.Layouts;

public class BackAndFinishBar extends BackBar {
    private ViewGroup rightContainer;
    private TextView rightTextView;
    private ImageView rightIcon;

    /**
     * These hold values read from XML attributes in initAttrs, so that bindViews can apply them
     * once the views exist.
     */
    private Drawable rightIconDrawable;
    private String rightText;
    private boolean rightVisible;
    private boolean rightTextShown;
    private boolean rightIconShown;

    public BackAndFinishBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndFinishBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndFinishBar(final Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        rightContainer = (ViewGroup) findViewById(Ids.rightContainer);
        rightTextView = (TextView) findViewById(Ids.rightText);
        rightIcon = (ImageView) findViewById(Ids.rightIcon);

        // A click anywhere in the right container goes to onShow, and with no listener set the
        // click does nothing.
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        // Replays the stored attributes in order. A null text or drawable from an absent attribute
        // is skipped by the setters, so the layout's own content stays.
        setRightText(rightText);
        setRightIconDrawable(rightIconDrawable);
        setRightViewVisible(rightVisible);
        setRightTextVisible(rightTextShown);
        setRightIconVisible(rightIconShown);
    }

    @Override
    protected int getLayoutId() {
        return Layouts.backAndFinishBar;
    }

    @Override
    public void initAttrs(final AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.NavigationBar, 0, 0);
        // By default the right container and its text are shown, and the icon stays hidden unless
        // the rightIconVisible attribute is true.
        rightVisible = a.getBoolean(Styleable.NavigationBar_rightVisible, true);
        rightTextShown = a.getBoolean(Styleable.NavigationBar_rightTextVisible, true);
        rightIconShown = a.getBoolean(Styleable.NavigationBar_rightIconVisible, false);
        rightText = a.getString(Styleable.NavigationBar_rightText);
        rightIconDrawable = a.getDrawable(Styleable.NavigationBar_rightIconDrawable);
        a.recycle();
    }

    @Override
    public void setRightText(String text) {
        // Text that StringUtils.isEmpty reports as empty is ignored, so this cannot clear the
        // label and the previous text stays.
        if (!StringUtils.isEmpty(text)) {
            this.rightText = text;
            this.rightTextView.setText(this.rightText);
        }
    }

    public void setRightTextSize(int spSize) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    public void setRightTextEnable(boolean enable) {
        rightTextView.setEnabled(enable);
    }

    /**
     * color is a color resource id resolved through getResources, not a packed ARGB value.
     */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(getResources().getColor(color));
    }

    public void setRightTextColor(ColorStateList colorStateList) {
        rightTextView.setTextColor(colorStateList);
    }

    public void setRightClickable(boolean clickable) {
        rightContainer.setClickable(clickable);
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
     * Returns the first visible right child: the text when it is shown, else the icon, else the
     * container itself. For example, with the text GONE and the icon VISIBLE it returns the icon.
     */
    public final View getVisibleRightView() {
        return rightTextView.getVisibility() == VISIBLE ? rightTextView
                : rightIcon.getVisibility() == VISIBLE ? rightIcon : rightContainer;
    }
}
