/*
 * Shows the report for exerciseId. loadDataAsync runs fetchReportData in an AsyncTask. It gets the
 * exam info and the exercise report, and gets the position score only when the enroll mode is
 * non-zero; onPostExecute then picks renderReport or showEmptyState. renderReport copies the
 * diagnoses into a list adapter and adds a title header and a score header when the adapter has
 * none. It fills the position rows from the enroll mode and interview score. openAnalysis hands
 * the exam id and those diagnoses to MkdsAnalysisActivity. onDestroy cancels the pending load.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.magic.MagicListView;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.activity.ReportActivity;
import com.vallenix.android.essay.feature.mkds.data.MkdsInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.essay.feature.mkds.ui.MkdsReportHeader;
import com.vallenix.android.essay.feature.mkds.ui.MkdsReportHeader$InterviewLineHelpDialog;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.ui.report.ReportTitleView;

import java.util.ArrayList;

import unnamed.ApiException;
import unnamed.ActivityJumper;
import unnamed.ExerciseReportRequest;
import unnamed.InterviewLineHelpListener;
import unnamed.MkdsDataManager;
import unnamed.MkdsInfoRequest;
import unnamed.MkdsPositionScoreRequest;
import unnamed.MkdsReportAdapter;
import unnamed.ServerException;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class MkdsReportActivity extends ReportActivity {

    /**
     * Returns the same instance typed as BaseActivity.
     */
    public static BaseActivity asBaseActivity(MkdsReportActivity mkdsReportActivity) { return mkdsReportActivity; }

    @ViewId(R.id.content_container)
    ViewGroup contentContainer;
    MkdsPositionScore positionScore;
    MkdsInfo mkdsInfo;
    @ViewId(R.id.list_view)
    MagicListView listView;
    private ArrayList<QuestionDiagnose> diagnoses;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask loadTask;

    @Override
    protected final void loadDataAsync() {
        // Loading shows before the task starts and is hidden in onPostExecute on both the success
        // and the failure path.
        ToastUtil.showLoading(this.contentContainer);
        this.loadTask = new AsyncTask() {
            @Override
            protected final Object doInBackground(Object[] params) {
                return fetchReportData();
            }

            @Override
            protected final void onPostExecute(Object data) {
                // The result is the Boolean built by fetchReportData.
                Boolean succeed = (Boolean) data;
                super.onPostExecute(succeed);
                ToastUtil.hideLoading(MkdsReportActivity.this.contentContainer);
                if (!succeed.booleanValue()) {
                    MkdsReportActivity.this.showEmptyState();
                } else {
                    MkdsReportActivity.this.renderReport();
                }
            }

            private Boolean fetchReportData() {
                try {
                    MkdsLatestInfo latestInfo = MkdsDataManager.getInstance().getLatestInfo(MkdsReportActivity.this);
                    // These synchronous calls run on the background thread and are given a null
                    // context.
                    MkdsReportActivity.this.mkdsInfo = (MkdsInfo) new MkdsInfoRequest(MkdsReportActivity.this.exerciseId, latestInfo.getJamVersion()).syncCall(null);
                    MkdsReportActivity.this.exerciseReport = (ExerciseReport) new ExerciseReportRequest(MkdsReportActivity.this.exerciseId, latestInfo.getUserVersion()).syncCall(null);
                    // Without a report, loading stops here and the position score is not
                    // requested.
                    if (MkdsReportActivity.this.exerciseReport == null) {
                        return false;
                    }
                    // The position score is requested only when info exists and its enroll mode is
                    // non-zero; otherwise positionScore keeps its earlier value, which starts as
                    // null.
                    if (MkdsReportActivity.this.mkdsInfo != null && MkdsReportActivity.this.mkdsInfo.getEnrollMode2() != 0) {
                        MkdsReportActivity.this.positionScore = (MkdsPositionScore) new MkdsPositionScoreRequest(MkdsReportActivity.this.exerciseId, latestInfo.getUserVersion()).syncCall(null);
                    }
                } catch (ServerException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                return MkdsReportActivity.this.exerciseReport != null && MkdsReportActivity.this.exerciseReport.getJamStat() != null;
            }
        }.execute(new Void[0]);
    }

    @Override
    protected final void renderReport() {
        // A report with no diagnoses shows the empty state even when loading succeeded.
        if (exerciseReport == null || exerciseReport.getDiagnoses() == null || exerciseReport.getDiagnoses().length == 0) {
            showEmptyState();
            return;
        }
        super.renderReport();
        // Diagnoses are copied into a list that feeds both the adapter and the parcelled extra in
        // openAnalysis.
        this.diagnoses = new ArrayList<QuestionDiagnose>();
        for (int i = 0; i < exerciseReport.getDiagnoses().length; i++) {
            this.diagnoses.add(exerciseReport.getDiagnoses()[i]);
        }
        MkdsReportAdapter adapter = new MkdsReportAdapter(this, this);
        adapter.setDiagnoses(this.diagnoses);
        listView.setAdapter(adapter);
        // Headers are added only when the adapter reports none, so they are not stacked twice.
        if (adapter.getHeaderCount() == 0) {
            // The title header goes in before the score header and only when exam info loaded.
            if (this.mkdsInfo != null) {
                ReportTitleView titleView = new ReportTitleView(this);
                titleView.titleLableView().setText(R.string.mkds_report_title_tip);
                titleView.titleView().setText(this.mkdsInfo.getSubject());
                titleView.timeLabelView().setText(R.string.mkds_report_time);
                titleView.timeView().setText(TimeFormatter.formatRange(this.mkdsInfo.getStartTime(), this.mkdsInfo.getEndTime()));
                adapter.addHeader(titleView);
            }
            MkdsReportHeader mkdsReportHeader = new MkdsReportHeader(this);
            mkdsReportHeader.render(this.exerciseReport);
            MkdsPositionScore positionScore = this.positionScore;
            InterviewLineHelpListener listener = new InterviewLineHelpListener() {
                @Override
                public final void showInterviewLineHelp() {
                    MkdsReportActivity.this.dialogManager.showDialog(MkdsReportHeader$InterviewLineHelpDialog.class, null);
                }
            };
            // A missing position score or enroll mode 0 hides the position rows.
            if (positionScore == null || positionScore.getEnrollMode2() == 0) {
                mkdsReportHeader.scoreView.setPositionScoreVisible(false);
            } else {
                // Mode 2 puts the position id on a line above the name and mode 1 shows the name
                // only; any other non-zero mode shows the rows but leaves the label text
                // unchanged.
                if (positionScore.getEnrollMode2() == 2) {
                    mkdsReportHeader.scoreView.positionScoreLabelView.setText(positionScore.getPositionIdStr() + "\n" + positionScore.getPositionName() + "的模考情况");
                } else if (positionScore.getEnrollMode2() == 1) {
                    mkdsReportHeader.scoreView.positionScoreLabelView.setText(positionScore.getPositionName() + "的模考情况");
                }
                mkdsReportHeader.scoreView.setPositionScoreVisible(true);
                // Rank shows as rank over total, such as 12 of 340 written as "12/340".
                mkdsReportHeader.scoreView.positionScoreRankView.setValue(new StringBuilder().append(positionScore.getRank()).append("/").append(positionScore.getTotal()).toString());
                mkdsReportHeader.scoreView.positionScoreMaxView.setValue(StringUtils.formatScore(positionScore.getHighestScore()));
                // An interview score of zero or less shows the average with no help icon; a
                // positive one shows the interview line, and its help icon opens the interview
                // line help dialog.
                if (positionScore.getInterviewScore() <= 0.0d) {
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setLabel("平均分");
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setHelpVisible(false);
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setValue(StringUtils.formatScore(positionScore.getAvgScore()));
                } else {
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setLabel("去年进面分数线");
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setHelpVisible(true);
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.helpIcon.setOnClickListener(new MkdsReportHeader.HelpIconClickListener(mkdsReportHeader, listener));
                    mkdsReportHeader.scoreView.positionScoreMoreInfoView.setValue(StringUtils.formatScore(positionScore.getInterviewScore()));
                }
            }
            adapter.addHeader(mkdsReportHeader);
        }
        adapter.notifyDataSetChanged();
        if (this.mkdsInfo != null) {
            // Position 1 is selected only when exam info loaded. The scroll handler refresh is
            // posted so it runs after the list has handled the selection.
            this.listView.setSelection(1);
            this.listView.post(new Runnable() {
                @Override
                public final void run() {
                    listView.scrollHandler.refresh();
                }
            });
        }
        this.viewReportDetailBtn = findViewById(R.id.view_report_detail_btn);
    }

    @Override
    protected final void openAnalysis() {
        // Reads the id from mkdsInfo, so this depends on info having loaded; MkdsAnalysisActivity
        // accepts only an id above zero.
        long mkdsId = this.mkdsInfo.getId();
        ArrayList<QuestionDiagnose> diagnoses = this.diagnoses;
        Intent intent = new Intent(this, MkdsAnalysisActivity.class);
        intent.putExtra("mkds.id", mkdsId);
        intent.putParcelableArrayListExtra("diagnose_list", diagnoses);
        ActivityJumper.launch(this, intent, true);
    }

    @Override
    protected final void showEmptyState() {
        this.contentContainer.removeAllViews();
        // All content is removed and replaced by the not-attended tip.
        ToastUtil.showEmptyTip(this.contentContainer, getString(R.string.mkds_report_not_attend));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null) {
            // cancel(true) may interrupt the background work, and a cancelled AsyncTask does not
            // call onPostExecute.
            this.loadTask.cancel(true);
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_mkds_report;
    }
}
