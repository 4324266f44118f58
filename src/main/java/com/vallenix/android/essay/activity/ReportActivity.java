package com.vallenix.android.essay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.magic.MagicListView;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AnalysisQuestionAdapter;
import unnamed.DiagnoseQuestionAdapter;
import unnamed.HeaderFooterListAdapter;

/**
 * Base of the report screens: reads the exercise id and the opening page from the intent, lists
 * one row per question of the loaded report under the headers the subclass adds, and opens the
 * detail from the detail button. Subclasses load the report in onValidIntent.
 */
public abstract class ReportActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    protected MagicListView listView;

    protected View viewReportDetailBtn;
    protected long exerciseId;
    protected String from;
    protected ExerciseReport report;
    protected HeaderFooterListAdapter adapter;
    protected ArrayList<QuestionDiagnose> diagnoses = new ArrayList<QuestionDiagnose>();

    public static Context toBaseActivity(ReportActivity activity) {
        return activity;
    }

    public static Context toBaseActivityView(ReportActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewReportDetailBtn = findViewById(R.id.view_report_detail_btn);
        if (viewReportDetailBtn != null) {
            viewReportDetailBtn.setVisibility(View.GONE);
            viewReportDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDetailClicked();
                }
            });
        }
        if (parseIntent()) {
            onValidIntent();
        } else {
            onInvalidIntent();
        }
    }

    /** @return false when the intent names no exercise */
    protected boolean parseIntent() {
        exerciseId = getIntent().getLongExtra("exerciseId", 0);
        from = getIntent().getStringExtra("from");
        return exerciseId > 0;
    }

    protected abstract void onValidIntent();

    protected abstract void onInvalidIntent();

    protected abstract void onDetailClicked();

    /** Whether the question rows show the time the report gives each question. */
    public boolean hasReportDetail() {
        return false;
    }

    /**
     * Fills the question rows from the loaded report (its diagnoses, or its analyses for report
     * type 2) and shows the detail button. The adapter is made once, so headers added by a
     * subclass stay.
     *
     * @return false when no report is loaded
     */
    protected boolean setupReportList() {
        if (report == null) {
            return false;
        }
        diagnoses.clear();
        if (report.getDiagnoses() != null) {
            diagnoses.addAll(Arrays.asList(report.getDiagnoses()));
        }
        if (adapter == null) {
            adapter = report.getReportType() == 2
                    ? new AnalysisQuestionAdapter(this, this) : new DiagnoseQuestionAdapter(this, this);
            listView.setAdapter(adapter);
        }
        if (report.getReportType() == 2) {
            adapter.setItems(report.getAnalyses() == null
                    ? new ArrayList() : new ArrayList(Arrays.asList(report.getAnalyses())));
        } else {
            adapter.setItems(new ArrayList<QuestionDiagnose>(diagnoses));
        }
        if (viewReportDetailBtn != null) {
            viewReportDetailBtn.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
