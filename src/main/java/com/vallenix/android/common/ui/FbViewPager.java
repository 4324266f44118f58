/*
 * View pager that can have paging switched off and can re-measure itself through a ratio object.
 * Both touch methods answer false when paging is disabled, so the pager neither intercepts nor
 * handles swipes.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DeviceInfo;
import unnamed.StringUtils;

public class FbViewPager extends ViewPager {
    private StringUtils ratio;
    private boolean isPagingEnabled = true;

    public FbViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public FbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        // The pager draws in a software layer only on SDK levels 11 to 15.
        if (DeviceInfo.getInstance().getSdkInt() >= 11 && DeviceInfo.getInstance().getSdkInt() < 16) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // set ratio
        if (ratio != null) {
            int[] size = ratio.getMeasureSpecs(this);
            super.onMeasure(size[0], size[1]);
        }
    }

    public void setRatio(StringUtils ratio) {
        this.ratio = ratio;
    }

    public void setPagingEnabled(boolean value) {
        isPagingEnabled = value;
    }

    @Override

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPagingEnabled) {
            return false;
        }

        // An IllegalArgumentException from the pager's handling is swallowed and treated as not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        if (!isPagingEnabled) {
            return false;
        }

        // Same handling as in onInterceptTouchEvent, reported as not handled.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
