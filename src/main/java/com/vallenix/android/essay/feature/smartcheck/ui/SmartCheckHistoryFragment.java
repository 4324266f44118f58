/*
 * Shows the user's smart-check history as a paged list, fetched with a cursor-based API in
 * requests of 15. Each response appends reports to the adapter. If fewer than 15 have arrived for
 * the current page, the next request starts at once. The loadedCount and cursor fields carry state
 * between these chained calls. When a page completes, no more data remains or a request fails, the
 * list is refreshed, or an empty view is shown if nothing was loaded. Tapping a row opens that
 * report.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.api.SmartCheckHistoriesApi;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.List;

import unnamed.EssayNavigator;
import unnamed.NetworkException;
import unnamed.OnLoadMoreListener;
import unnamed.SmartCheckHistoryAdapter;
import unnamed.StatisticsManager;
import unnamed.UiUtils;

/****
 * 智能批改中我的批改历史的Fragment
 */
public class SmartCheckHistoryFragment extends BaseFragment {
    @ViewId(R.id.list_view)
    ListViewWithLoadMore listView;

    @ViewId(R.id.list_wrapper)
    ViewGroup listWrapper;

    SmartCheckHistoryAdapter adapter;

    /**
     * Counts reports gathered for the current page across chained requests. It is reset to zero
     * when a page completes, when the cursor goes negative and when a request fails.
     */
    int loadedCount = 0;

    /**
     * Sent with each request and replaced by the cursor each successful response returns. A
     * negative value takes the no-more-data branch.
     */
    int cursor = 0;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent; the base class decides where the returned view is attached.
        return inflater.inflate(R.layout.fragment_check_history, null);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // The adapter must be set before the first fetch, because onSuccess reads and fills it.
        adapter = new SmartCheckHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.resetLoadMore();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsManager.getInstance3().logEvent("correction_mine_history", "view_report", "");
                BriefReport item = adapter.getItem(position);
                EssayNavigator.launchSmartCheck(getActivity(), item.getExerciseId(), item.getPaperId(), 0, "smart_check_history");
            }
        });
        applyThemeIfEnabled();
    }

    /****
     * 获取分页数据
     */
    void applyThemeIfEnabled() {
        // The loading state is cleared only in onSuccess.
        listView.setLoading(true);
        // 15 is the page size, and the same number is the threshold for loadedCount below.
        new SmartCheckHistoriesApi(cursor, 15) {
            @Override
            protected final void onSuccess(SmartCheckHistoriesApi.ApiResult item) {
                super.onSuccess(item);
                listView.setLoading(false);
                if (item != null) {
                    List<BriefReport> reports = item.getDatas();
                    if (reports != null) {
                        // 标记已加载的数据条数
                        loadedCount += reports.size();
                        // The first batch is passed to setItems and later batches are appended.
                        // The list is notified only when a page or the data ends.
                        if (adapter.getItems() == null) {
                            adapter.setItems(reports);
                        } else {
                            adapter.appendItems(reports);
                        }
                        // 没有更多了
                        cursor = item.getCursor();
                        // This branch returns early, so no new load-more listener is registered
                        // after the final response.
                        if (cursor < 0) {
                            loadedCount = 0;
                            if (adapter.getItems() == null || adapter.getItems().size() == 0) { // 如果没有数据
                                adapter.clearHeaders();
                                adapter.clearFooters();
                                StatisticsManager.getInstance3().logEvent("correction_tab", "show", "without_mark");
                                UiUtils.showEmptyView(listWrapper, getString(R.string.not_tried_smart_check_yet));
                            } else {
                                adapter.notifyDataSetChanged();
                                StatisticsManager.getInstance3().logEvent("correction_tab", "show", "with_mark");
                            }
                            listView.resetLoadMore();
                            return;
                        }
                        // 当前页数据已经加载完成
                        else if (loadedCount >= 15) {
                            loadedCount = 0;
                            if (adapter.getItems() == null || adapter.getItems().size() == 0) { // 如果没有数据
                                adapter.clearHeaders();
                                adapter.clearFooters();
                                StatisticsManager.getInstance3().logEvent("correction_tab", "show", "without_mark");
                                UiUtils.showEmptyView(listWrapper, getString(R.string.not_tried_smart_check_yet));
                            } else {
                                adapter.notifyDataSetChanged();
                                StatisticsManager.getInstance3().logEvent("correction_tab", "show", "with_mark");
                            }
                        }
                        // 当前页数据未加载完成，自动加载下一页
                        else {
                            // Chains a request with the updated cursor, and that request runs this
                            // same callback again.
                            applyThemeIfEnabled();
                        }
                    }
                }
                // Registered again after every response that does not end the data, including
                // responses with a null result or null reports.
                listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public final void onLoadMore() {
                        applyThemeIfEnabled();
                    }
                });
            }

            @Override
            protected final void onFailed(NetworkException e) {
                super.onFailed(e);
                loadedCount = 0;
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    adapter.clearHeaders();
                    adapter.clearFooters();
                    StatisticsManager.getInstance3().logEvent("correction_tab", "show", "without_mark");
                    UiUtils.showEmptyView(listWrapper, getString(R.string.not_tried_smart_check_yet));
                } else {
                    adapter.notifyDataSetChanged();
                    StatisticsManager.getInstance3().logEvent("correction_tab", "show", "with_mark");
                }
            }

            @Override
            protected final void onFinish() {
                super.onFinish();
            }
        }.call((FbActivity) getActivity());
    }
}
