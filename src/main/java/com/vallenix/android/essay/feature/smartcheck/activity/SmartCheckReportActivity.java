/*
 * Shows the smart-check report for one exercise on top of ReportActivity's list. After the base
 * class parses the intent, this class reads two extras and fetches the ExerciseReport
 * asynchronously. It then adds the headers and a capacity footer once and may show a proposal
 * dialog, depending on the entry point and the free-check count. Report, adapter, listView,
 * exerciseId, from and diagnoses are inherited state, and the detail click passes them on to
 * AnalysisActivity.
 */
package com.vallenix.android.essay.feature.smartcheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.ReportActivity;
import com.vallenix.android.essay.feature.question.activity.AnalysisActivity;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseKeypointReport;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.ui.CapacityListView;
import com.vallenix.android.essay.feature.smartcheck.ui.CapacityPanel;
import com.vallenix.android.essay.feature.smartcheck.ui.HeaderTipView;
import com.vallenix.android.essay.feature.smartcheck.ui.PaperReportHeader;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportFooter;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ExerciseReportRequest2;
import unnamed.KeypointReportSorter;
import unnamed.NetworkException;
import unnamed.OptionalTextUtils;
import unnamed.StatisticsManager;
import unnamed.UiUtils;

public class SmartCheckReportActivity extends ReportActivity {
    @ViewId(R.id.content_container) ViewGroup contentContainer;

    /**
     * Fallback used by onDetailClicked when the report carries no positive paper id.
     */
    private long paperId;
    /**
     * Defaults to 0 when the extra is absent, which never triggers the answer-card dialog.
     */
    private int freeCount;

    @Override
    protected boolean parseIntent() {
        // The extras are read only after the base parse succeeds; otherwise this returns false
        // without touching them.
        if (super.parseIntent()) {
            freeCount = getIntent().getIntExtra("free_count", 0);
            paperId = getIntent().getLongExtra("paperId", 0);
            return true;
        }
        return false;
    }

    @Override
    protected void onValidIntent() {
        // The spinner stays up until onFinish, which hides it on both success and failure.
        UiUtils.showProgress(contentContainer);
        new ExerciseReportRequest2(exerciseId) {
            @Override
            protected void onSuccess(ExerciseReport result) {
                super.onSuccess(result);
                // Stored in the inherited report field before setupReportList reads it to build
                // the headers and footer.
                report = result;
                setupReportList();
            }

            @Override
            protected void onFailed(NetworkException e) {
                super.onFailed(e);
                // A network failure shows the same empty view as an invalid intent.
                onInvalidIntent();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                UiUtils.hideProgress(contentContainer);
            }
        }.call(this);
    }

    @Override
    protected boolean setupReportList() {
        if (!super.setupReportList()) {
            onInvalidIntent();
            return false;
        }

        // Header and footer are added only when none exist yet, so a repeated setupReportList call
        // does not stack duplicates.
        if (adapter.getHeaderCount() == 0) {
            HeaderTipView headerTipView = new HeaderTipView(this);
            String tip = "试卷类型：" + report.getName();
            headerTipView.tipView.setText(tip);
            adapter.addHeaderView(headerTipView);

            PaperReportHeader headerView = new PaperReportHeader(this);
            headerView.render(report);
            adapter.addHeaderView(headerView);
            // Registered with the scroll watcher so its impressions are checked as the list
            // scrolls.
            listView.scrollWatcher.add(headerView);
        }

        if (adapter.getFooterCount() == 0) {
            ReportFooter reportFooter = new ReportFooter(this);
            CapacityPanel capacityPanel = reportFooter.capacityPanel;
            ExerciseKeypointReport[] keypoints = report.getKeypoints();
            CapacityListView capacityListView = capacityPanel.capacityListView;
            KeypointReportSorter sorter = new KeypointReportSorter(keypoints);
            // split fills the sorter's increased and decreased groups from its own reports.
            sorter.split(sorter.reports);
            capacityListView.removeAllViews();
            List<List<ExerciseKeypointReport>> improvedGroups = sorter.increased;
            List<List<ExerciseKeypointReport>> declinedGroups = sorter.decreased;
            boolean hasCapacity = false;
            // The panel stays visible when either group has entries. For example, with no
            // improvements but one declined group, both setData calls run, the first with the
            // empty improved list.
            if (!CollectionUtils.isEmpty(improvedGroups) || !CollectionUtils.isEmpty(declinedGroups)) {
                capacityListView.setData(improvedGroups, true);
                capacityListView.setData(declinedGroups, false);
                hasCapacity = true;
            }
            if (!hasCapacity) {
                capacityPanel.setVisibility(View.GONE);
            } else {
                ((TextView) capacityPanel.findViewById(R.id.text_capacity_desc))
                        .setText(OptionalTextUtils.getCapacityChangeText(capacityPanel.getContext(), R.string.desc_capacity_change));
            }
            // The divider is hidden along with the capacity panel, so no divider is left above a
            // hidden panel.
            if (reportFooter.capacityPanel.getVisibility() != View.VISIBLE) {
                reportFooter.dividerView.setVisibility(View.GONE);
            }
            adapter.addFooterView(reportFooter);
            listView.scrollWatcher.add(reportFooter);
        }

        adapter.notifyDataSetChanged();
        // On a fresh setup, position 1 is the PaperReportHeader, the second header added above.
        listView.setSelection(1);
        // Posted so impressions are checked after the list has laid out its new rows.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollWatcher.checkImpressions();
            }
        });

        // The proposal dialog appears only for answer-card entries that have exactly one free
        // check left; an intent without a from shows none.
        if ("answer_card".equals(from) && freeCount == 1) {
            dialogHelper.showDialog(ProposalDialog.class, null);
            StatisticsManager.getInstance3().logEvent("test_report_page", "confirm", "");
        } else if ("question.smallclass".equals(from)) {
            dialogHelper.showDialog(SmallClassProposalDialog.class, null);
        }
        return true;
    }

    @Override
    protected void onInvalidIntent() {
        // The container is cleared first so the empty view replaces the progress view or list.
        contentContainer.removeAllViews();
        UiUtils.showEmptyView(contentContainer, getString(R.string.load_data_fail));
    }

    @Override
    protected void onDetailClicked() {
        StatisticsManager.getInstance3().logEvent("test_report_page", "review_all", "");
        // For example, if report.getPaperId() returns 0, the paperId from the intent is sent
        // instead.
        long actualPaperId = report.getPaperId() > 0 ? report.getPaperId() : paperId;
        int reportType = report.getReportType();
        QuestionAnalysis[] analyses = report.getAnalyses();
        Intent intent = new Intent(this, AnalysisActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("paperId", actualPaperId);
        intent.putExtra("exerciseId", exerciseId);
        // diagnoses is an inherited list, and the question analyses go in a separate bundle as a
        // parcelable array.
        intent.putParcelableArrayListExtra("diagnose_list", diagnoses);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("question_analyses_list", analyses);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_check_report;
    }

    /**
     * An alert with no title and a single "好的" button, shown for answer-card entries with one free
     * check left.
     */
    public static class ProposalDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage() {
            return "建议根据练习的批改意见进行二次批改";
        }

        @Override
        protected String getPositiveText() {
            return "好的";
        }
    }

    /**
     * Same dialog layout as ProposalDialog; it tells the user that this submission uses one smart
     * check.
     */
    public static class SmallClassProposalDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getMessage() {
            return "本次提交将扣除智能批改1次";
        }

        @Override
        protected String getPositiveText() {
            return "好的";
        }
    }
}
