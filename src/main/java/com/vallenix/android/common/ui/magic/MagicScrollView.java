/*
 * Calls checkImpressions on its ImpressionTracker whenever the vertical scroll position has moved
 * at least five pixels since the last check.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ImpressionTracker;

/**
 * 可基于滚动, 测量其它 Impressionable.
 * 
 */
public class MagicScrollView extends ScrollView {

    private ImpressionTracker scrollWatcher;

    private static final int VIEW_IMPRESSION_HEIGHT_MIN = 5;

    private int lastScrollY = -VIEW_IMPRESSION_HEIGHT_MIN;

    public MagicScrollView(Context context) {
        super(context);
        init();
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollWatcher = new ImpressionTracker();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: lastScrollY starts at -5, so scrolling from 0 to 3 triggers (8 pixels) and
        // stores 3; a later move to 6 is skipped, and a move to 8 triggers again.
        if (Math.abs(getScrollY() - lastScrollY) >= VIEW_IMPRESSION_HEIGHT_MIN) {
            lastScrollY = getScrollY();
            scrollWatcher.checkImpressions();
        }
    }
}
