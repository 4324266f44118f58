package com.vallenix.android.essay.feature.jam.ui;

import android.os.AsyncTask;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.JamBriefReports;
import com.vallenix.android.essay.feature.jam.data.RunningJam;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.JamBriefReportRequest;
import unnamed.JamBriefReportsRequest;
import unnamed.JamReportCache;
import unnamed.NetworkException;
import unnamed.RunningJamsCache;

/**
 * Returns SUCCESS, FAILED_EMPTY_DATA or FAILED, which onPostExecute maps to list, empty view or
 * toast.
 */
final class JamHistoryFragment$2 extends AsyncTask {
    private static final int SUCCESS = 1;
    private static final int FAILED_EMPTY_DATA = 0;
    private static final int FAILED = -1;

    private JamHistoryFragment fragment;

    JamHistoryFragment$2(JamHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadData();
    }

    @Override
    protected final void onPostExecute(Object status) {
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
            if (JamHistoryFragment.getRunningJams(this.fragment) == null) {
                return FAILED_EMPTY_DATA;
            }
            JamReportCache cache = JamReportCache.getInstance();
            // A new labelVersion drops every cached report before the list version is checked.
            if (JamHistoryFragment.getRunningJams(this.fragment).getLabelVersion() != cache.getLabelVersion()) {
                cache.clearCache();
            }
            // Fetches the full list only when the server userVersion differs from the cached one,
            // and caches it with the current labelVersion.
            if (JamHistoryFragment.getRunningJams(this.fragment).getUserVersion() !=
                    cache.getReportListVersion()) {
                JamBriefReportsRequest reportsRequest = new JamBriefReportsRequest(cache.getReportListVersion());
                JamBriefReports reports = reportsRequest.syncCall(null);
                cache.saveReports(reports.getJamBriefReports(),
                        reports.getUserVersion(), JamHistoryFragment.getRunningJams(this.fragment).getLabelVersion());
            }
            // Always reloads from the cache, so the list matches what was just saved.
            this.fragment.reports = JamReportCache.loadReports();
            boolean hasActiveJam = false;
            for (RunningJam jam : JamHistoryFragment.getRunningJams(this.fragment).getRunning()) {
                // Statuses 22 and 1022 count as active; only then is the patch request made.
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
                    for (JamBriefReport jamBriefReport : reportsPartial) {
                        boolean hasReport = false;
                        for (JamBriefReport report : this.fragment.reports) {
                            if (report.getId() == jamBriefReport.getId()) {
                                // Reports from the patch are marked pending with score -1, whether
                                // cached already or newly added.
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
                    JamHistoryFragment.sortReports(this.fragment, this.fragment.reports);
                }
            } else {
                JamHistoryFragment.sortReports(this.fragment, this.fragment.reports);
            }
            // Null or empty reports both give FAILED_EMPTY_DATA.
            if (this.fragment.reports != null && this.fragment.reports.size() > 0) {
                return SUCCESS;
            }
            return FAILED_EMPTY_DATA;
        } catch (EmptyIOException e) {
            ErrorReporter.report(e);
        } catch (NetworkException e) {
            ErrorReporter.report(e);
        }
        // Runs on the background thread; onPostExecute also toasts for FAILED, so the toast may
        // show twice.
        JamHistoryFragment.showLoadFailedToast(this.fragment);
        return FAILED;
    }

}
