/*
 * Lists past papers for one label in a load-more list, 15 per page, and opens a paper's solutions
 * when tapped. onContentReady makes a new adapter and loads page 0. Each full page re-arms load
 * more to call loadExams again and advances pageIndex, and a short or missing page turns load more
 * off. onFinish hides the progress indicator and uses the adapter's total count to choose between
 * the empty state and the list.
 */
package com.vallenix.android.essay.feature.historyexam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.api.LabelExamsApi;
import com.vallenix.android.essay.feature.historyexam.api.LabelExamsApi.ApiResult;
import com.vallenix.android.essay.feature.historyexam.data.PaperInfo;
import com.vallenix.android.essay.feature.question.activity.SolutionActivity;
import com.vallenix.android.essay.fragment.BaseFragment;

import unnamed.LoadMoreListener;
import unnamed.NetworkException;
import unnamed.PaperInfoAdapter;
import unnamed.StatisticsManager;
import unnamed.UiUtils;

public class LabelHistoryExamFragment extends BaseFragment {

    /**
     * The key must match the one read in onCreate, which falls back to 0 when it is absent.
     */
    public static Bundle createArguments(long labelId) {
        Bundle bundle = new Bundle();
        bundle.putLong("labelId", labelId);
        return bundle;
    }

    private long labelId;

    @ViewId(R.id.main_container)
    ViewGroup mainContainer;

    @ViewId(R.id.list_view)
    ListViewWithLoadMore listView;

    @ViewId(R.id.empty_view)
    private EmptyView emptyView;

    /**
     * This is the next page to request: it starts at 0 and grows only after a page comes back
     * full.
     */
    int pageIndex = 0;

    PaperInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        labelId = bundle.getLong("labelId", 0);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_label_history_exam, null);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();

        adapter = new PaperInfoAdapter(this, getActivity());
        listView.setAdapter(adapter);
        // Resetting next to the new, empty adapter keeps the page index in step with what the
        // adapter holds.
        pageIndex = 0;
        loadExams(true);
    }

    private void loadExams(final boolean refresh) {
        UiUtils.showProgress(mainContainer);
        listView.setLoading(true);
        // The page size 15 is repeated in the size check in onSuccess; changing one without the
        // other breaks the end-of-list test.
        new LabelExamsApi(labelId, pageIndex, 15) {
            @Override
            protected final void onSuccess(Object obj) {
                final ApiResult result = (ApiResult) obj;
                super.onSuccess(result);
                listView.setLoading(false);
                // An empty body gives a null result, which adds no items and ends load more below.
                if (result != null) {
                    adapter.appendItems(result.getList());
                }
                // Example: a page of 15 registers the listener and moves pageIndex from 0 to 1; a
                // next page of 7 calls resetLoadMore, so no further load runs.
                if (result == null || result.getList() == null
                        || result.getList().size() < 15) {
                    listView.resetLoadMore();
                } else {
                    listView.setOnLoadMoreListener(new LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Load-more requests also pass true, so a failed later page still
                            // resets load more.
                            loadExams(true);
                        }
                    });
                    // The increment runs before the listener can fire, so the next load asks for
                    // the following page; a failed load leaves the index unchanged.
                    pageIndex++;
                }
            }

            @Override
            protected final void onFailed(NetworkException e) {
                super.onFailed(e);
                if (refresh) {
                    listView.resetLoadMore();
                }
                LabelHistoryExamFragment.this.getContext();
                // Any failure shows the same server-error toast.
                UiUtils.showShortToast(getString(R.string.tip_load_failed_server_error));
            }

            @Override
            protected final void onFinish() {
                super.onFinish();

                UiUtils.hideProgress(mainContainer);

                // The check uses the adapter's accumulated count, not this page's result, so items
                // from earlier pages keep the list visible.
                if (adapter.getDataCount() == 0) {

                    adapter.clearItems();
                    showEmptyState(true);

                } else {
                    showEmptyState(false);
                    adapter.notifyDataSetChanged();
                    // The listener is set again on every non-empty finish, and each call replaces
                    // the previous one.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                            StatisticsManager.getInstance3().logEvent("exam_history_item", "open", "");
                                                            final Activity activity = getActivity();
                                                            // The paper is looked up by the tapped position and
                                                            // passed to SolutionActivity as the long extra
                                                            // paperId.
                                                            final long id = adapter.getItem(i).getId();
                                                            Intent intent = new Intent(
                                                                    activity, SolutionActivity.class);
                                                            intent.putExtra("paperId", id);
                                                            activity.startActivity(intent);
                                                        }
                                                    }
                    );
                }
            }

        }.call((FbActivity) getActivity());
    }

    final void showEmptyState(boolean show) {
        if (show) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The message says there are no past papers for this region and suggests looking at
            // other regions.
            emptyView.setEmptyText("暂无该地区的历史真题，" + "\n" + "可以查看其他地区的哦～", true);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
