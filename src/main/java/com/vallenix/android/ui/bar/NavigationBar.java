/*
 * Base for the bar family: it inflates the layout chosen by getLayoutId into itself and binds a
 * left-hand container with text and an icon. init calls the parent's init, inflates the layout and
 * then calls bindViews. Subclasses extend bindViews by calling super first and then binding their
 * own views. initAttrs stores attribute values in fields that bindViews later applies through the
 * setters, so attributes must be read before binding. Subclass click handlers share the listener
 * field.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.ActivityCallback;
import unnamed.AppRuntime;
import unnamed.Ids;
import unnamed.StringUtils;
import unnamed.Styleable;

public abstract class NavigationBar extends FbRelativeLayout {

    protected ImageView leftIcon;
    protected Drawable leftIconDrawable;

    protected ActivityCallback listener;

    private ViewGroup leftContainer;
    private TextView leftTextView;

    private String leftText;
    private boolean leftVisible;
    private boolean leftIconShown;
    private boolean leftTextShown;

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context) {
        super(context);
    }

    /**
     * 0 is not a resource id, so subclasses must override this for init to inflate anything.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaches the inflated views directly under this layout so that findViewById in bindViews
        // can reach them.
        inflater.inflate(getLayoutId(), this, true);
        bindViews();
    }

    protected void bindViews() {
        leftContainer = (ViewGroup) findViewById(Ids.leftContainer);
        leftTextView = (TextView) findViewById(Ids.leftText);
        leftIcon = (ImageView) findViewById(Ids.leftIcon);

        // Back clicks go to the listener when one is set. Otherwise the activity that AppRuntime
        // reports as current handles them as a back press.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackPressed();
                } else {
                    AppRuntime.getInstance().currentActivity.onBackPressed();
                }
            }
        });

        // Applies the stored attributes, where a null text or drawable leaves the layout's own
        // content in place.
        setLeftText(leftText);
        setLeftIconDrawable(leftIconDrawable);
        setLeftVisible(leftVisible);
        setLeftTextVisible(leftTextShown);
        setLeftIconVisible(leftIconShown);
    }

    @Override
    public void initAttrs(final AttributeSet attrs) {
        super.initAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.NavigationBar, 0, 0);
        // By default the left container and the icon are shown and the left text is hidden.
        leftVisible = a.getBoolean(Styleable.NavigationBar_leftVisible, true);
        leftTextShown = a.getBoolean(Styleable.NavigationBar_leftTextVisible, false);
        leftIconShown = a.getBoolean(Styleable.NavigationBar_leftIconVisible, true);
        leftText = a.getString(Styleable.NavigationBar_leftText);
        leftIconDrawable = a.getDrawable(Styleable.NavigationBar_leftIconDrawable);
        a.recycle();
    }

    public void setLeftText(String text) {
        if (!StringUtils.isEmpty(text)) {
            this.leftText = text;
            leftTextView.setText(this.leftText);
        }
    }

    public void setLeftTextSize(int spSize) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    /**
     * color is a color resource id resolved through getResources.
     */
    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(getResources().getColor(color));
    }

    public void setLeftClickable(boolean clickable) {
        leftContainer.setClickable(clickable);
    }

    public void setRightText(String text) {
        if (!StringUtils.isEmpty(text)) {
            this.leftText = text;
            leftTextView.setText(this.leftText);
        }
    }

    public void setLeftIconDrawable(Drawable drawable) {
        if (drawable != null) {
            leftIconDrawable = drawable;
            leftIcon.setImageDrawable(leftIconDrawable);
        }
    }

    public void setLeftVisible(boolean show) {
        if (show) {
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }
    }

    public void setLeftTextVisible(boolean show) {
        if (show) {
            leftTextView.setVisibility(View.VISIBLE);
        } else {
            leftTextView.setVisibility(View.GONE);
        }
    }

    public void setLeftIconVisible(boolean show) {
        if (show) {
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener. Passing null sends back clicks to the current activity and
     * turns the other click callbacks into no-ops.
     */
    public void setListener(final ActivityCallback listener) {
        this.listener = listener;
    }
}
