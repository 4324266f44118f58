/*
 * Runs the impression check of its own ImpressionTracker whenever the list scrolls far enough. The
 * scroll listener installed in init measures the top edge of the first visible child and calls
 * checkImpressions when it has moved at least five pixels since the last check.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.ImpressionTracker;

/**
 * 滚动距离达到阈值时检查 Impression.
 */
public class MagicListView extends ListView {

    public ImpressionTracker scrollWatcher;

    /**
     * Starting at -5 lets the first onScroll with the first child at top 0 pass the threshold, so
     * impressions are checked once right away.
     */
    int lastOffset = -LIST_IMPRESSION_HEIGHT_MIN;

    private static final int LIST_IMPRESSION_HEIGHT_MIN = 5;

    public MagicListView(Context context) {
        super(context);
        init();
    }

    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollWatcher = new ImpressionTracker();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                int offset = 0;
                if (getChildCount() > 0) {
                    // The top of the first visible child is measured, not the total scroll
                    // distance, and with no children the offset counts as 0.
                    offset = getChildAt(0).getTop();
                }
                if (Math.abs(offset - lastOffset) >= LIST_IMPRESSION_HEIGHT_MIN) {
                    lastOffset = offset;
                    scrollWatcher.checkImpressions();
                }
            }
        });
    }
}
