/*
 * Shows the user's list of exam reports. onCreate logs a page view, shows a loading dialog and
 * starts a background task, then builds the list adapter with a header and footer. The task
 * fetches the latest-exam summary, that exam's details and the brief list, then reconciles the
 * latest exam into the list depending on whether it was submitted and whether its report exists.
 * Back on the main thread it adds a waiting-report header when needed, then either fills the
 * adapter or shows a not-enrolled tip, and dismisses the dialog. Tapping a row opens the report
 * for that brief's id.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.mkds.data.MkdsInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsReportBrief;
import com.vallenix.android.essay.feature.mkds.ui.MkdsReportView;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityJumper;
import unnamed.ApiException;
import unnamed.ExerciseReportRequest;
import unnamed.MkdsDataManager;
import unnamed.MkdsInfoRequest;
import unnamed.MkdsReportBriefListRequest;
import unnamed.ReportListAdapter;
import unnamed.ServerException;
import unnamed.StatLogger;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class MkdsReportListActivity extends BaseActivity {
    /**
     * These hold the header and footer views that onCreate inflates for this instance of the
     * activity.
     */
    private ViewGroup footerView;
    private ViewGroup headerView;
    /**
     * Created in onCreate only after the task has started, yet onPostExecute still finds it set,
     * because onPostExecute runs on the main thread, which onCreate occupies until it returns.
     */
    ReportListAdapter adapter;
    /**
     * Written by the background task and read again in onPostExecute; a null value or a jam id of
     * 0 makes the task report failure.
     */
    MkdsLatestInfo latestInfo;

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;

    @ViewId(R.id.list_wrapper)
    private ViewGroup listWrapper;
    MkdsInfo mkdsInfo;
    /**
     * Starts empty and is replaced by the fetched list; a null fetch result is swapped for an
     * empty list, so the later size checks and setItems never see null.
     */
    List<MkdsReportBrief> reportBriefs = new ArrayList();

    /**
     * Shown and dismissed through the dialog manager by class alone; its message comes from the
     * loading string resource.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.loading);
        }
    }

    class ReportItemClickListener implements AdapterView.OnItemClickListener {
        ReportItemClickListener() {
        }

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
            StatLogger.getInstance().log("mkds_report_page", "view_report", "");
            // Takes the brief at the tapped position and passes its id as the exerciseId extra,
            // together with an empty from extra.
            long id = ((MkdsReportBrief) MkdsReportListActivity.this.adapter.getItem(position)).getId();
            BaseActivity baseActivity = MkdsReportListActivity.this;
            Intent intent = new Intent(baseActivity, MkdsReportActivity.class);
            intent.putExtra("exerciseId", id);
            intent.putExtra("from", "");
            ActivityJumper.startActivity(baseActivity, intent, true);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_mkds_report_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatLogger.getInstance().log("mkds_report_page", "show", "");
        // Shown before the task starts so it covers the whole fetch; onPostExecute dismisses it on
        // both the success and the failure path.
        getDialogManager().showDialog(LoadingDialog.class, null);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected final Boolean doInBackground(Void[] params) {
                try {
                    MkdsReportListActivity.this.latestInfo = MkdsDataManager.getInstance().getLatestInfo(MkdsReportListActivity.this);
                    // A missing summary or a jam id of 0 counts as no exam to report on, so the
                    // task stops before making any network request.
                    if (MkdsReportListActivity.this.latestInfo == null || MkdsReportListActivity.this.latestInfo.getJamId() == 0) {
                        return false;
                    }
                    MkdsInfoRequest mkdsInfoRequest = new MkdsInfoRequest(MkdsReportListActivity.this.latestInfo.getJamId(), MkdsReportListActivity.this.latestInfo.getJamVersion());
                    // Exam details are requested by the latest jam id and jam version; a null
                    // result or an id of 0 ends the task as a failure.
                    MkdsReportListActivity.this.mkdsInfo = (MkdsInfo) mkdsInfoRequest.syncCall(MkdsReportListActivity.this);
                    if (MkdsReportListActivity.this.mkdsInfo == null || MkdsReportListActivity.this.mkdsInfo.getId() == 0) {
                        return false;
                    }
                    MkdsReportBriefListRequest mkdsReportBriefListRequest = new MkdsReportBriefListRequest(MkdsReportListActivity.this.latestInfo.getUserVersion());
                    // The brief list is requested by the summary's user version, not by the jam
                    // id.
                    MkdsReportListActivity.this.reportBriefs = (List) mkdsReportBriefListRequest.syncCall(MkdsReportListActivity.this);
                    if (MkdsReportListActivity.this.reportBriefs == null) {
                        MkdsReportListActivity.this.reportBriefs = new ArrayList();
                    }
                    // Reconciliation runs only for a submitted exam. With a created report, the
                    // exam is added if it is missing from the list; without one, a leading brief
                    // for that exam is dropped and onPostExecute shows a waiting header instead.
                    if (MkdsReportListActivity.this.latestInfo.isJamSubmitted()) {
                        if (MkdsReportListActivity.this.latestInfo.isReportCreated()) {
                            // Add the latest exam's report when the fetched list does not contain it yet
                            boolean found = false;
                            // Scans the list for a brief whose id equals the exam id. For briefs
                            // [7, 5] and exam 9 nothing matches, so the report is fetched and a
                            // brief for 9 is built from the exam details plus the report's marks,
                            // giving [9, 7, 5].
                            Iterator<MkdsReportBrief> it = MkdsReportListActivity.this.reportBriefs.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (MkdsReportListActivity.this.mkdsInfo.getId() == it.next().getId()) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                ExerciseReport exerciseReport = (ExerciseReport) new ExerciseReportRequest(MkdsReportListActivity.this.latestInfo).syncCall(MkdsReportListActivity.this);
                                // If the report request returns null, the list stays exactly as
                                // fetched.
                                if (exerciseReport != null) {
                                    MkdsReportBrief mkdsReportBrief = new MkdsReportBrief();
                                    mkdsReportBrief.setCourseId(MkdsReportListActivity.this.mkdsInfo.getCourseId());
                                    mkdsReportBrief.setId(MkdsReportListActivity.this.mkdsInfo.getId());
                                    mkdsReportBrief.setStartTime(MkdsReportListActivity.this.mkdsInfo.getStartTime());
                                    mkdsReportBrief.setEndTime(MkdsReportListActivity.this.mkdsInfo.getEndTime());
                                    mkdsReportBrief.setAttend(true);
                                    mkdsReportBrief.setSubject(MkdsReportListActivity.this.mkdsInfo.getSubject());
                                    mkdsReportBrief.setFullMark(exerciseReport.getFullMark());
                                    mkdsReportBrief.setScore(exerciseReport.getScore());
                                    mkdsReportBrief.setAvgScore(exerciseReport.getPaperAverageScore());
                                    mkdsReportBrief.setScoreRank((float) exerciseReport.getScoreRank());
                                    // Inserting at index 0 puts the latest exam at the top of the
                                    // list.
                                    MkdsReportListActivity.this.reportBriefs.add(0, mkdsReportBrief);
                                }
                            }
                        } else if (MkdsReportListActivity.this.reportBriefs.size() > 0 && MkdsReportListActivity.this.latestInfo.getJamId() == MkdsReportListActivity.this.reportBriefs.get(0).getId()) {
                            // The latest exam's report is not created yet, so it is not listed
                            MkdsReportListActivity.this.reportBriefs.remove(0);
                        }
                    }
                    if (MkdsReportListActivity.this.latestInfo.isJamSubmitted()) {
                        MkdsReportListActivity.this.latestInfo.isReportCreated();
                    }
                    return true;
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (ServerException e) {
                    e.printStackTrace();
                }
                // Reached only after an ApiException or a ServerException; other exceptions are
                // not caught here.
                ToastUtil.show(MkdsReportListActivity.this.getString(R.string.tip_load_failed_network_error));
                return false;
            }

            @Override
            protected final void onPostExecute(Boolean success) {
                if (success.booleanValue()) {
                    // A submitted exam without a report gets its own header: the subject, the
                    // exam-time label followed by the formatted start-end range, the waiting
                    // indicator shown and the arrow hidden.
                    if (MkdsReportListActivity.this.latestInfo.isJamSubmitted() && !MkdsReportListActivity.this.latestInfo.isReportCreated()) {
                        MkdsReportView mkdsReportView = new MkdsReportView(MkdsReportListActivity.this);
                        MkdsInfo mkdsInfo = MkdsReportListActivity.this.mkdsInfo;
                        if (mkdsInfo != null) {
                            mkdsReportView.titleView.setText(mkdsInfo.getSubject());
                            mkdsReportView.timeView.setText(mkdsReportView.getResources().getString(R.string.mkds_exam_time) + TimeFormatter.formatRange(mkdsInfo.getStartTime(), mkdsInfo.getEndTime()));
                            mkdsReportView.waitReportView.setVisibility(View.VISIBLE);
                            mkdsReportView.arrowView.setVisibility(View.GONE);
                        }
                        MkdsReportListActivity.this.adapter.addHeader(mkdsReportView);
                    }
                    // The not-enrolled tip appears only when the adapter reports exactly one
                    // header and there are no briefs; otherwise the briefs become the list items
                    // and the list refreshes.
                    if (MkdsReportListActivity.this.adapter.getHeaderCount() == 1 && MkdsReportListActivity.this.reportBriefs.size() == 0) {
                        MkdsReportListActivity.this.showNotEnrolledTip();
                    } else {
                        MkdsReportListActivity.this.adapter.setItems(MkdsReportListActivity.this.reportBriefs);
                        MkdsReportListActivity.this.adapter.notifyDataSetChanged();
                    }
                } else {
                    // A false result, whether from no exam, missing details or a caught error,
                    // shows the same tip as an empty list.
                    MkdsReportListActivity.this.showNotEnrolledTip();
                }
                MkdsReportListActivity.this.dialogManager.dismissDialog(LoadingDialog.class);
            }
        }.execute(new Void[0]);
        this.adapter = new ReportListAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Paging is turned off, so the list shows only what the single fetch returned.
        this.listView.disableLoadMore();
        this.listView.setOnItemClickListener(new ReportItemClickListener());
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_with_load_more_header, (ViewGroup) null);
        footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_with_load_more_footer, (ViewGroup) null);
        // The inflated header goes in at index 0, ahead of any header added later, and the footer
        // is appended at the end.
        this.adapter.insertHeader(0, headerView);
        this.adapter.addFooter(footerView);
    }

    /**
     * Shows the not-enrolled message attached to the list wrapper view; used both for a failed
     * load and for an empty result.
     */
    final void showNotEnrolledTip() {
        ToastUtil.showInView(this.listWrapper, getString(R.string.mkds_not_enroll));
    }
}
