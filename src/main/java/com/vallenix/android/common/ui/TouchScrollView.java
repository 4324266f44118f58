package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.TouchEventListener;

/**
 * ScrollView that asks a listener first whether it wants an intercepted touch.
 */
public class TouchScrollView extends ScrollView {
    private TouchEventListener interceptor;

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context) {
        super(context);
    }

    /**
     * Returns the same listener it was given, so the call can be chained.
     */
    public static TouchEventListener setInterceptor(TouchScrollView view, TouchEventListener interceptor) {
        view.interceptor = interceptor;
        return interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without an interceptor this behaves as a plain ScrollView. A true result from it stops this
        // view from intercepting, so the event reaches the children.
        return interceptor != null && interceptor.onTouchEvent(event) ? false : super.onInterceptTouchEvent(event);
    }
}
