package com.vallenix.android.essay.feature.jam.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JamHistoryAdapter;
import unnamed.UiUtils;

/**
 * Lists the user's jam reports, newest first, built from the local cache plus a patch for jams
 * still running.
 */
public class JamHistoryFragment extends BaseFragment {

    /**
     * Starts empty and is replaced whole by the background load, so it must not be shared with the
     * adapter before loading ends.
     */
    List<JamBriefReport> reports = new ArrayList<JamBriefReport>();
    RunningJams runningJams;
    @ViewId(R.id.list_wrapper)
    private ViewGroup listWrapper;
    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    JamHistoryAdapter adapter;

    private AsyncTask loadTask;

    public static RunningJams getRunningJams(JamHistoryFragment fragment) {
        return fragment.runningJams;
    }

    // 按开始时间倒序排列
    static void sortReports(JamHistoryFragment fragment, List<JamBriefReport> list) {
        Collections.sort(list, new JamHistoryFragment$3(fragment));
    }

    static void showLoadFailedToast(JamHistoryFragment fragment) {
        UiUtils.showToast(fragment.getString(R.string.tip_load_failed_network_error));
    }

    /**
     * An empty list clears the adapter and shows the empty view instead of an empty list.
     */
    static void renderReports(JamHistoryFragment fragment) {
        if (fragment.reports.size() == 0) {
            fragment.adapter.clearItems();
            fragment.adapter.notifyDataSetChanged();
            fragment.applyThemeIfEnabled();
        } else {
            fragment.adapter.setItems(fragment.reports);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_check_history, null);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        adapter = new JamHistoryAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.resetLoadMore();
        listView.setOnItemClickListener(new JamHistoryFragment$1(this));
        // The task fills reports and runningJams on a background thread and renders in
        // onPostExecute.
        loadTask = new JamHistoryFragment$2(this).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onPostExecute from touching views of a destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    final void applyThemeIfEnabled() {
        UiUtils.showEmptyView(listWrapper, "你尚未参加过申论模考");
    }

}
