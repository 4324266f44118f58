/*
 * Adds a clickable "load more" footer to a list and asks an OnLoadMoreListener for more items when
 * the footer is tapped or the list comes to rest on its last row. The list registers itself as its
 * own scroll listener in every constructor and forwards events to any listener the caller sets, so
 * its own scroll handling and the caller's callbacks share one path. The footer is created lazily
 * by setLoading, which setAdapter triggers before the adapter is attached. loadMoreView is the one
 * piece of state that says whether a footer exists.
 */
package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.WeakHashMap;

import unnamed.OnLoadMoreListener;

public class ListViewWithLoadMore extends ListView implements AbsListView.OnScrollListener {

    /**
     * Weak keys let header views be collected once the list drops them; the map is used only as a
     * set, with one shared marker as every value.
     */
    private WeakHashMap<View, Object> mHeaderViews = new WeakHashMap<View, Object>();
    private static final Object HEADER_MARKER = new Object();

    private LoadMoreView loadMoreView;
    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public ListViewWithLoadMore(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Creating the footer before super.setAdapter means the platform wraps the adapter with
        // the footer included; setLoading(false) leaves that new footer in its idle state.
        if (loadMoreView == null) {
            setLoading(false);
        }
        super.setAdapter(adapter);
    }

    private void rebuildFooter() {
        LoadMoreView view = loadMoreView;
        if (view != null) {
            ListAdapter adapter = getAdapter();
            // Once any footer exists the list reports its adapter wrapped in
            // HeaderViewListAdapter, so this branch only detaches the footer and clears the field,
            // leaving no footer until setLoading or setAdapter creates one.
            if (adapter == null || adapter instanceof HeaderViewListAdapter) {
                removeFooter(view);
                return;
            }
            // Setting the adapter again adds a new footer at the end
            setAdapter(null);
            removeFooter(view);
            setAdapter(adapter);
        }
    }

    private void removeFooter(LoadMoreView view) {
        removeFooterView(view);
        loadMoreView = null;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // The list stays the platform's listener; the caller's listener only receives forwarded
        // calls, and null simply stops forwarding.
        this.scrollListener = scrollListener;
    }

    protected final void loadMore() {
        LoadMoreView view = loadMoreView;
        // Nothing is requested without a footer, while the footer already shows loading, or with
        // no listener set; this method does not switch the footer to loading itself.
        if (view != null && !view.isLoading() && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        if (loadMoreView == null) {
            LoadMoreView footerView = LoadMoreView.inflate(LayoutInflater.from(getContext()));

            // Reattach the loading view to the bottom of the list
            if (loadMoreView != null) {
                rebuildFooter();
            }
            // The footer's own setLoading(true) below, followed by the branch on loading, yields
            // the requested state: for false the fresh footer is switched back to idle.
            loadMoreView = footerView;
            addFooterView(footerView);

            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    loadMore();
                }
            });
            footerView.setLoading(true);
        }

        if (loading) {
            if (!isLoading()) {
                loadMoreView.setLoading(true);
            }
        } else {
            if (isLoading()) {
                loadMoreView.setLoading(false);
            }
        }
    }

    /**
     * Detaches the current loading footer; if the adapter is not wrapped, the adapter is set again so that a
     * new footer is added at the end of the list.
     */
    public final void resetLoadMore() {
        rebuildFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes headers and the footer, so with 20 rows, no headers and a footer the
        // count is 21, and the request fires when position 20, the footer, is the last visible one
        // after scrolling stops.
        if ((scrollState == SCROLL_STATE_IDLE) && !isLoading() && (getLastVisiblePosition() == getCount() - 1)) {
            loadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isLoading() {
        // With no footer this reports false, so the checks above treat a missing footer as not
        // loading.
        return loadMoreView != null && loadMoreView.isLoading();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener handler) {
        this.loadMoreListener = handler;
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        mHeaderViews.put(v, HEADER_MARKER);
    }

    @Override
    public boolean showContextMenuForChild(View view) {
        for (View headerView : mHeaderViews.keySet()) {
            // Views inside a header get no context menu
            if (headerView.findViewById(view.getId()) == view) {
                return false;
            }
        }
        return super.showContextMenuForChild(view);
    }
}
