/*
 * Shows the user's jam report history as a list. onContentReady wires the adapter and click
 * listener, then starts LoadReportsTask. That task syncs running jams and the local report cache
 * with the server on a background thread, merges in partial reports for active jams with score -1,
 * and sorts them. Its onPostExecute then renders the list, the empty view or a failure toast. The
 * reports and runningJams fields are state shared by the task, which writes them, and by the
 * adapter and item click listener, which read them; onDestroy cancels the task.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.JamBriefReports;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.EssayNavigator;
import unnamed.JamBriefReportRequest;
import unnamed.JamBriefReportsRequest;
import unnamed.JamHistoryAdapter;
import unnamed.JamReportCache;
import unnamed.NetworkException;
import unnamed.RunningJamsCache;
import unnamed.Statistics2;
import unnamed.UiUtils;

public class JamHistoryFragment extends BaseFragment {

    /**
     * Reassigned by the load task to the cached list, which may then grow with active-jam entries
     * before rendering.
     */
    List<JamBriefReport> reports = new ArrayList<JamBriefReport>();
    /**
     * Set by the load task from RunningJamsCache; the item click listener looks up a jam's status
     * in it.
     */
    RunningJams runningJams;
    @ViewId(R.id.list_wrapper)
    private ViewGroup listWrapper;
    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    JamHistoryAdapter adapter;

    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask loadTask;

    public static RunningJams getRunningJams(JamHistoryFragment fragment) {
        return fragment.runningJams;
    }

    // 按开始时间倒序排列
    static void sortReports(JamHistoryFragment fragment, List<JamBriefReport> list) {
        Collections.sort(list, new StartTimeDescComparator(fragment));
    }

    static void showLoadFailedToast(JamHistoryFragment fragment) {
        UiUtils.showToast(fragment.getString(R.string.tip_load_failed_network_error));
    }

    /**
     * An empty list clears the adapter and shows the empty-history view; otherwise the list itself
     * is handed to the adapter.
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
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        loadTask = new LoadReportsTask(this).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) may interrupt the background call, and AsyncTask then calls onCancelled
            // instead of onPostExecute, so nothing renders into a destroyed fragment.
            loadTask.cancel(true);
        }
    }

    /**
     * Replaces the list wrapper's content with the no-jams message; used both when there is no
     * data and when the loaded list is empty.
     */
    final void applyThemeIfEnabled() {
        UiUtils.showEmptyView(listWrapper, "你尚未参加过申论模考");
    }

    static final class ReportItemClickListener
            implements AdapterView.OnItemClickListener {
        private JamHistoryFragment fragment;

        ReportItemClickListener(JamHistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                      final long id) {
            JamBriefReport item = this.fragment.adapter.getItem(position);
            // 22 is the fallback when the report's jam is not among the running jams.
            int status = 22;
            for (RunningJam runningJam : JamHistoryFragment.getRunningJams(this.fragment).getRunning()) {
                if (runningJam.getId() == item.getId()) {
                    status = runningJam.getStatus();
                    break;
                }
            }
            // The report opens only for a score of zero or more, or a jam status of 1022. For
            // example, score -1 with status 22 ignores the tap, while score -1 with status 1022
            // opens the report.
            if (!(item.getScore() < 0.0) || status == 1022) {
                Statistics2.getInstance().logEvent("mkds_report_page", "view_report", "");
                EssayNavigator.launchJamReport(this.fragment.getActivity(), item.getId(), "");
            }
        }
    }

    /**
     * A raw AsyncTask: doInBackground returns one of the three Integer codes below, and
     * onPostExecute switches on it.
     */
    static final class LoadReportsTask extends AsyncTask {
        private static final int SUCCESS = 1;
        private static final int FAILED_EMPTY_DATA = 0;
        private static final int FAILED = -1;

        private JamHistoryFragment fragment;

        LoadReportsTask(JamHistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected final Object doInBackground(final Object[] params) {
            return loadData();
        }

        @Override
        protected final void onPostExecute(Object status) {
            // FAILED_EMPTY_DATA shows the empty view, SUCCESS renders the list, and FAILED (-1)
            // falls to the default branch and shows the toast.
            switch ((Integer) status) {
                case FAILED_EMPTY_DATA:
                    fragment.applyThemeIfEnabled();
                    break;
                case SUCCESS:
                    JamHistoryFragment.renderReports(this.fragment);
                    break;
                default:
                    JamHistoryFragment.showLoadFailedToast(this.fragment);
                    break;
            }
        }

        private Integer loadData() {
            try {
                //step 1: 获取进行中的模考，labelVersion 与本地不一样则清空本地缓存
                //step 2: userversion与本地不一样则走服务端拉取新版本的接口
                //step 3: 如果有activeJams则走补丁接口
                this.fragment.runningJams = RunningJamsCache.getInstance().getRunningJams(null);
                // Missing running-jam data counts as an empty history rather than an error, and
                // skips every server call.
                if (JamHistoryFragment.getRunningJams(this.fragment) == null) {
                    return FAILED_EMPTY_DATA;
                }
                JamReportCache cache = JamReportCache.getInstance();
                if (JamHistoryFragment.getRunningJams(this.fragment).getLabelVersion() != cache.getLabelVersion()) {
                    // A label version change drops all cached reports before any are compared or
                    // read.
                    cache.clearCache();
                }
                if (JamHistoryFragment.getRunningJams(this.fragment).getUserVersion() !=
                        cache.getReportListVersion()) {
                    // The request carries the cached list version. The response's user version and
                    // the running jams' label version are saved with the reports, so the next load
                    // can compare against them.
                    JamBriefReportsRequest reportsRequest = new JamBriefReportsRequest(cache.getReportListVersion());
                    JamBriefReports reports = reportsRequest.syncCall(null);
                    cache.saveReports(reports.getJamBriefReports(),
                            reports.getUserVersion(), JamHistoryFragment.getRunningJams(this.fragment).getLabelVersion());
                }
                // Read back from the cache after any save above, so the list includes reports
                // fetched just now.
                this.fragment.reports = JamReportCache.loadReports();
                boolean hasActiveJam = false;
                // Only statuses 22 and 1022 count as active, and one match is enough to request
                // partial reports.
                for (RunningJam jam : JamHistoryFragment.getRunningJams(this.fragment).getRunning()) {
                    if (jam.getStatus() == 22 ||
                            jam.getStatus() == 1022) {
                        hasActiveJam = true;
                        break;
                    }
                }
                if (hasActiveJam) {
                    JamBriefReportRequest reportRequest = new JamBriefReportRequest();
                    List<JamBriefReport> reportsPartial = reportRequest.syncCall(null);
                    if (!CollectionUtils.isEmpty(reportsPartial)) {
                        // Merge by jam id: a cached report with the same id gets score -1 and the
                        // partial entry is dropped, while an unmatched partial entry is appended
                        // with score -1. For example, cached ids {1,2} and partial ids {2,3} give
                        // report 2 at -1 and report 3 added at -1, three items in all.
                        for (JamBriefReport jamBriefReport : reportsPartial) {
                            boolean hasReport = false;
                            for (JamBriefReport report : this.fragment.reports) {
                                if (report.getId() == jamBriefReport.getId()) {
                                    report.setScore(-1);
                                    hasReport = true;
                                    break;
                                }
                            }
                            if (!hasReport) {
                                jamBriefReport.setScore(-1);
                                this.fragment.reports.add(jamBriefReport);
                            }
                        }
                        // Sorting here happens only when partial reports arrived; an empty partial
                        // response leaves the cached order as loaded.
                        JamHistoryFragment.sortReports(this.fragment, this.fragment.reports);
                    }
                } else {
                    JamHistoryFragment.sortReports(this.fragment, this.fragment.reports);
                }
                if (this.fragment.reports != null && this.fragment.reports.size() > 0) {
                    return SUCCESS;
                }
                return FAILED_EMPTY_DATA;
            } catch (EmptyIOException e) {
                ErrorReporter.report(e);
            } catch (NetworkException e) {
                ErrorReporter.report(e);
            }
            JamHistoryFragment.showLoadFailedToast(this.fragment);
            return FAILED;
        }

    }

    /**
     * Orders reports by start time, latest first; start times 100, 300 and 200 sort to 300, 200,
     * 100.
     */
    static final class StartTimeDescComparator implements Comparator {
        StartTimeDescComparator(JamHistoryFragment jamHistoryFragment) {
        }

        @Override
        public final int compare(Object o, Object o2) {
            JamBriefReport one = (JamBriefReport) o;
            JamBriefReport two = (JamBriefReport) o2;
            // Returns 0 for equal start times, so they keep their order relative to each other.
            return one.getStartTime() < two.getStartTime() ? 1 : (one.getStartTime() > two.getStartTime() ? -1 : 0);
        }
    }

}
