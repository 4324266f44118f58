/*
 * Loads a jam, its exercise report and, for some enroll modes, a position report on a background
 * task, then builds the report list with a title view and a summary header. onValidIntent starts
 * the load, and its result picks either setupReportList or onInvalidIntent, which replaces the
 * content with an empty view. The background task writes the fields jam, positionReport and the
 * inherited report, and the main thread reads them afterwards. setupReportList and onDetailClicked
 * therefore rely on that load having finished.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.ReportActivity;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.feature.jam.data.JamPositionReport;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.jam.ui.JamReportHeader;
import com.vallenix.android.essay.feature.jam.ui.JamReportHeader$InterviewLineHelpDialog;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.ui.report.ReportTitleView;

import java.util.ArrayList;

import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.ExerciseReportRequest;
import unnamed.JamFetchRequest;
import unnamed.JamPositionReportRequest;
import unnamed.NetworkException;
import unnamed.ReportHeaderClickListener;
import unnamed.RunningJamsCache;
import unnamed.TimeFormatter;
import unnamed.UiUtils;

public class JamReportActivity extends ReportActivity {

    @ViewId(value=R.id.content_container)
    ViewGroup contentContainer;
    Jam jam;
    JamPositionReport positionReport;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask loadTask;

    @Override
    protected final void onValidIntent() {
        UiUtils.showProgress(contentContainer);
        // The background step returns a Boolean. onPostExecute runs on the main thread, hides the
        // progress shown just above, and then either builds the list or shows the empty view.
        loadTask = new AsyncTask() {
            @Override
            protected final Object doInBackground(Object[] os) {
                return loadReport();
            }

            @Override
            protected final void onPostExecute(Object o) {
                Boolean b = (Boolean) o;
                super.onPostExecute(b);
                UiUtils.hideProgress(contentContainer);
                if (!b) {
                    onInvalidIntent();
                } else {
                    setupReportList();
                }
            }

            // Returns false without further requests when the cache has no running jams, or when
            // the report request yields null. Network and empty-IO failures are only reported, so
            // the result then falls through to the final check on report and its jam stat.
            private Boolean loadReport() {
                try {
                    RunningJams jams = RunningJamsCache.getInstance().getRunningJams(JamReportActivity.this);
                    if (jams == null) {
                        return false;
                    }
                    jam = new JamFetchRequest(exerciseId, jams.getJamVersion()).syncCall(null);
                    report = new ExerciseReportRequest(exerciseId, jams.getLabelVersion()).syncCall(null);
                    if (report == null) {
                        return false;
                    }
                    // The position report is only requested for a nonzero enroll mode. Otherwise
                    // positionReport stays null and is passed to the header as null.
                    if (jam.getEnrollMode() != 0) {
                        positionReport = new JamPositionReportRequest(exerciseId, jams.getLabelVersion()).syncCall(null);
                    }
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
                // A report without a jam stat counts as a failed load and leads to the empty view.
                return report != null && null != report.getJamStat();
            }
        }.execute(new Void[0]);
    }

    @Override
    protected final boolean setupReportList() {
        if (!super.setupReportList()) {
            onInvalidIntent();
            return false;
        }

        // Headers are only added while the adapter has none, so calling this again refreshes the
        // data without stacking duplicate headers.
        if (adapter.getHeaderCount() == 0) {
            if (jam != null) {
                ReportTitleView view = new ReportTitleView(this);
                view.titleLableView().setText(R.string.jam_report_title_tip);
                view.titleView().setText(jam.getSubject());
                view.timeLabelView().setText(R.string.jam_report_time);
                view.timeView().setText(
                        TimeFormatter.formatDateTimeRange(jam.getStartTime(), jam.getEndTime()));
                adapter.addHeaderView(view);
            }
            JamReportHeader header = new JamReportHeader(this);
            header.render(report, positionReport, new ReportHeaderClickListener() {

                @Override
                public final void onHelpClick() {
                    // The help click opens the interview-line help dialog through the dialog
                    // manager, with no arguments.
                    dialogManager.showDialog(JamReportHeader$InterviewLineHelpDialog.class, null);
                }
            });

            adapter.addHeaderView(header);
            // Registering the header with the scroll watcher lets it take part in impression
            // checks, such as the one posted below.
            listView.scrollWatcher.add(header);
        }
        adapter.notifyDataSetChanged();

        if (jam != null) {
            // When the title view was added it sits at header position 0 and the summary header at
            // 1, so selecting 1 opens the list on the summary.
            listView.setSelection(1);
            // Posting the check defers it until after the selection change has been laid out.
            listView.post(new Runnable() {

                @Override
                public final void run() {
                    listView.scrollWatcher.checkImpressions();
                }
            });
        }

        viewReportDetailBtn = findViewById(R.id.view_report_detail_btn);
        return true;
    }

    @Override
    protected final void onDetailClicked() {
        // Needs both jam and report from the finished load. The analyses travel in a separate
        // Bundle as a parcelable array, while the diagnoses go as a parcelable list extra.
        long jamId = jam.getId();
        int reportType = report.getReportType();
        ArrayList<QuestionDiagnose> diagnoses = this.diagnoses;
        QuestionAnalysis[] analyses = report.getAnalyses();
        Intent intent = new Intent(this, JamAnalysisActivity.class);
        intent.putExtra("jam.id", jamId);
        intent.putExtra("reportType", reportType);
        intent.putParcelableArrayListExtra("diagnose_list", diagnoses);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("question_analyses_list", analyses);
        intent.putExtras(bundle);
        EssayNavigator.startActivity(this, intent, true);
    }

    @Override
    protected final void onInvalidIntent() {
        // Clearing first removes the progress view or list before the empty view is added.
        contentContainer.removeAllViews();
        UiUtils.showEmptyView(contentContainer, getString(R.string.jam_report_not_attend));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_jam_report;
    }

    @Override
    public final boolean hasReportDetail() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
            // instead of onPostExecute, so a late result no longer touches this activity's views.
            loadTask.cancel(true);
        }
    }
}
