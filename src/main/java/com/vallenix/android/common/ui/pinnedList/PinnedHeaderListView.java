/*
 * Draws a section header on top of a list fed by a SectionedBaseAdapter. The list registers itself
 * as its own scroll listener. Each scroll picks the section of the first visible row, gets its
 * header view from the adapter and measures it. It also works out how far the next visible header
 * pushes it up. dispatchDraw paints that header above the rows at that offset; the header is never
 * added as a child, so this class does its measure and layout.
 */
package com.vallenix.android.common.ui.pinnedList;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of a SectionedBaseAdapter that keeps the header of the top section drawn at the top of the
 * list; the next header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private SectionedBaseAdapter adapter;
    /**
     * The caller's listener; every scroll callback is forwarded to it before this class does its
     * own work.
     */
    private OnScrollListener scrollListener;
    /**
     * Detached view: measured and laid out by measureHeader and drawn only in dispatchDraw.
     */
    private View pinnedHeader;
    /**
     * View type of pinnedHeader, so it is only passed back as convertView for a header of the same
     * type; -1 means none yet.
     */
    private int pinnedHeaderType = -1;
    /**
     * Zero or negative: how far the pinned header is drawn above the top padding.
     */
    private float pinnedHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls super directly because the override below only stores the listener and would not
        // register this class.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves adapter null, so onScroll shows no pinned header.
        this.adapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Clears the old header so a view built by the previous adapter is not reused as
        // convertView.
        pinnedHeader = null;
        pinnedHeaderType = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            pinnedHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(firstVisibleItem);
        int type = adapter.getSectionHeaderViewType(section);
        pinnedHeader = adapter.getSectionHeaderView(section,
                type == pinnedHeaderType ? pinnedHeader : null, this);
        pinnedHeaderType = type;
        // The header has no parent to lay it out, so this must run before its height is read and
        // before it is drawn.
        measureHeader(pinnedHeader);

        // The next section's header, when visible, pushes the pinned one up.
        pinnedHeaderOffset = 0;
        // Starts at 1 because child 0 is the first visible row, whose section is the pinned one;
        // child i is assumed to be position firstVisibleItem + i.
        for (int i = 1; i < visibleItemCount && i < getChildCount(); i++) {
            if (adapter.isSectionHeader(firstVisibleItem + i)) {
                float top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    // Example: header 60 px high, next header 40 px below the top padding: offset
                    // = 40 - 60 = -20, so the pinned header slides 20 px up.
                    pinnedHeaderOffset = top - pinnedHeader.getMeasuredHeight();
                }
                // Only the nearest following header matters.
                break;
            }
        }
        // Redraws so dispatchDraw uses the new header and offset.
        invalidate();
    }

    private void measureHeader(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A positive height in the layout params is used exactly; otherwise the header takes the
        // height it wants.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Lays the header out at the origin; dispatchDraw moves the canvas to place it.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned header covers them.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedHeaderOffset);
            pinnedHeader.draw(canvas);
            // Restores the canvas so later drawing is not shifted.
            canvas.restoreToCount(saved);
        }
    }
}
