/*
 * Shows the user's brief jam reports, newest first, from a cache that is refreshed from the server
 * when the running jams' label or user version differs from the cached one. A background task
 * fills briefReports and runningJams. Back on the main thread, it adds the shared header and
 * footer views and the items to the adapter, or shows an empty tip. For running jams in status 22
 * or 1022, extra reports are fetched and marked with a score of -1. The item click handler uses
 * that score together with the running status to decide whether a report can be opened.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.JamBriefReports;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.JamBriefReportRequest;
import unnamed.JamBriefReportsRequest;
import unnamed.JamReportAdapter;
import unnamed.JamReportCache;
import unnamed.NetworkException;
import unnamed.RunningJamsCache;
import unnamed.StatisticsManager;
import unnamed.UiUtils;

public class JamReportListActivity extends BaseActivity {

    /**
     * Static, so they are shared by every instance. onDestroy clears them only when they were
     * inflated by the activity being destroyed.
     */
    static ViewGroup headerView;
    static ViewGroup footerView;
    JamReportAdapter adapter;
    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    List<JamBriefReport> briefReports = new ArrayList<JamBriefReport>();
    RunningJams runningJams;
    @ViewId(R.id.list_wrapper)
    private ViewGroup listWrapper;

    /**
     * Static accessor that the anonymous task and click listener use to read runningJams.
     */
    public static RunningJams getRunningJams(JamReportListActivity activity) {
        return activity.runningJams;
    }

    final void showNotAttendedTip() {
        UiUtils.showEmptyView(listWrapper, "你尚未参加过申论模考");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dismissed at the end of onPostExecute, on both the success and failure paths.
        dialogManager.showDialog(LoadingDialog.class, null);

        // The task starts before the adapter and the header and footer views exist. This works
        // because onPostExecute is delivered on the main thread, which cannot run it until
        // onCreate has returned.
        new AsyncTask() {

            @Override
            protected final Object doInBackground(Object[] os) {
                return loadReports();
            }

            @Override
            protected final void onPostExecute(Object o) {
                Boolean b = (Boolean) o;
                if (b) {
                    if (briefReports.size() != 0) {
                        // The header goes in at index 0 so it precedes any header already present.
                        // The footer and items follow, and then one notify refreshes the list.
                        adapter.addHeaderView(0, headerView);
                        adapter.addFooterView(footerView);
                        adapter.appendItems(briefReports);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.clearHeaders();
                        adapter.clearFooters();
                        showNotAttendedTip();
                    }
                } else {
                    // Any failed load, including a null running-jams result, ends in the same
                    // empty tip.
                    showNotAttendedTip();
                }

                dialogManager.dismissDialog(LoadingDialog.class);
            }

            private Boolean loadReports() {
                try {
                    runningJams = RunningJamsCache.getInstance().getRunningJams(JamReportListActivity.this);
                    if (getRunningJams(JamReportListActivity.this) == null) {
                        return false;
                    }
                    JamReportCache cache = JamReportCache.getInstance();
                    // A label version change invalidates everything cached, including the report
                    // list version. That forces the check below to refetch.
                    if (getRunningJams(JamReportListActivity.this).getLabelVersion() != cache.getLabelVersion()) {
                        cache.clearCache();
                    }
                    if (getRunningJams(JamReportListActivity.this).getUserVersion() != cache.getReportListVersion()) {
                        // The request is sent with the cached list version. The response's user
                        // version and the current label version are stored with the reports, so
                        // the next load can skip the request.
                        JamBriefReports reports = new JamBriefReportsRequest(cache.getReportListVersion()).syncCall(JamReportListActivity.this);
                        cache.saveReports(reports.getJamBriefReports(), reports.getUserVersion(),
                                getRunningJams(JamReportListActivity.this).getLabelVersion());
                    }
                    // From here on, briefReports holds the cached list. Its size decides the
                    // return value.
                    briefReports = JamReportCache.loadReports();
                    boolean realScoreLoading = false;
                    for (RunningJam jam : getRunningJams(JamReportListActivity.this).getRunning()) {
                        if (jam.getStatus() == 22 || jam.getStatus() == 1022) {
                            realScoreLoading = true;
                            break;
                        }
                    }
                    // 存在状态为 22 或 1022 的模考时，拉取其报告并将分数置为 -1
                    if (realScoreLoading) {
                        List<JamBriefReport> realBriefReports = new JamBriefReportRequest()
                                .syncCall(JamReportListActivity.this);
                        if (!CollectionUtils.isEmpty(realBriefReports)) {
                            // Each fetched report gets score -1. One whose id is already cached
                            // updates that cached entry instead of adding a duplicate. For
                            // example, with cached ids 5 and 7 and fetched ids 7 and 9, entry 7
                            // gets -1 and report 9 is appended with -1.
                            for (JamBriefReport report : realBriefReports) {
                                boolean exist = false;
                                for (JamBriefReport existInCache : briefReports) {
                                    if (existInCache.getId() == report.getId()) {
                                        existInCache.setScore(-1);
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    report.setScore(-1);
                                    briefReports.add(report);
                                }
                            }
                            // Newest start time comes first. Equal start times compare as 0.
                            Collections.sort(briefReports, new Comparator() {

                                @Override
                                public final int compare(Object o1, Object o2) {
                                    JamBriefReport report1 = (JamBriefReport) o1;
                                    JamBriefReport report2 = (JamBriefReport) o2;
                                    // Example: start times 100 and 200 give 1, so the report
                                    // starting at 200 is placed before the one at 100.
                                    return report1.getStartTime() < report2.getStartTime() ? 1
                                            : (report1.getStartTime() > report2.getStartTime() ? -1 : 0);
                                }
                            });
                        }
                    } else {
                        // When no running jam is in status 22 or 1022, only the cached list is
                        // sorted. If those statuses exist but the fetch returns nothing, no sort
                        // happens at all.
                        Collections.sort(briefReports, new Comparator() {

                            @Override
                            public final int compare(Object o1, Object o2) {
                                JamBriefReport report1 = (JamBriefReport) o1;
                                JamBriefReport report2 = (JamBriefReport) o2;
                                return report1.getStartTime() < report2.getStartTime() ? 1
                                        : (report1.getStartTime() > report2.getStartTime() ? -1 : 0);
                            }
                        });
                    }

                    // True only for a non-empty list. An empty cache leads onPostExecute to the
                    // not-attended tip.
                    return briefReports != null && briefReports.size() > 0;
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                }
                // Reached only after a network or empty-IO failure. A null running-jams result
                // returns false earlier, without this toast.
                UiUtils.showToast(getString(R.string.tip_load_failed_network_error));
                return false;
            }
        }.execute(new Void[0]);
        adapter = new JamReportAdapter(this, this);
        listView.setAdapter(adapter);
        listView.resetLoadMore();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JamBriefReport report = adapter.getItem(i);
                RunningJam runningJamReport = null;
                for (RunningJam v : getRunningJams(JamReportListActivity.this).getRunning()) {
                    if (v.getId() == report.getId()) {
                        runningJamReport = v;
                        break;
                    }
                }
                int status = 0;
                // A report with no running jam of the same id is treated as status 22.
                status = runningJamReport == null ? 22 : runningJamReport.getStatus();
                // Clicks on reports with a negative score are ignored unless their running jam is
                // in status 1022. For example, score -1 with no running match gives status 22 and
                // is ignored. Score -1 with status 1022 opens the report, and any score of 0 or
                // more always opens.
                if (report.getScore() < 0.0 && status != 1022) {
                    return;
                }
                StatisticsManager.getInstance().logEvent("mkds_report_page", "view_report", "");
                EssayNavigator.launchJamReport(JamReportListActivity.this, adapter.getItem(i).getId(), "");
            }
        });
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.list_with_load_more_header_divider, null);
        footerView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.list_with_load_more_footer, null);
    }

    @Override
    protected void onDestroy() {
        // Clears only views inflated by this instance, so destroying an older activity does not
        // drop views that a newer one is showing.
        if (headerView != null && headerView.getContext() == this) {
            headerView = null;
        }
        if (footerView != null && footerView.getContext() == this) {
            footerView = null;
        }
        super.onDestroy();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_jam_report_list;
    }

    public static class LoadingDialog extends ProgressDialogFragment {

        @Override
        protected final String getMessage() {
            // Message shown in the progress dialog while the report list loads.
            return getString(R.string.loading);
        }
    }
}
