/*
 * Renders the top of an exercise report: the score panel, an optional score-distribution trend and
 * a line summarizing question counts and timing. render stores the report, fills the score views
 * and the trend, then builds the status text. applyTheme repaints the colors and rebuilds that
 * text from the stored report. Views are bound by Injector from @ViewId fields once init has
 * inflated the layout, so render and applyTheme rely on init having run first.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.SimpleUserReport;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportDistView;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportImageAxis;
import com.vallenix.android.essay.ui.report.ReportHeader;

import unnamed.HeaderClickCallback;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

public class MkdsReportHeader extends ReportHeader {
    @ViewId(R.id.report_header_score)
    public ReportScoreView scoreView;
    @ViewId(R.id.report_header_trend_bg)
    ReportImageAxis trendBgView;
    @ViewId(R.id.report_header_trend)
    ReportDistView trendView;
    @ViewId(R.id.report_header_exam_status)
    TextView examStatusView;
    @ViewId(R.id.report_header_trend_area)
    ViewGroup reportHeaderTrendArea;
    /**
     * Kept from the last render so applyTheme can rebuild the status text; null until the first
     * render.
     */
    private ExerciseReport report;

    public MkdsReportHeader(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    public MkdsReportHeader(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public MkdsReportHeader(final Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context, final LayoutInflater layoutInflater, final AttributeSet set) {
        super.init(context, layoutInflater, set);
        this.setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_mkds_report_header, this);
        Injector.inject(this, this);
    }

    @Override
    public void render(final ExerciseReport report) {
        this.report = report;
        this.scoreView.briefValueView.setText(StringUtils.formatScore(report.getScore()));
        final ReportScoreView scoreView = this.scoreView;
        // The rank is rounded to the nearest whole number before display, so 12.6 becomes "13" and
        // 12.5 also becomes "13".
        scoreView.detailLeftView.setValue("" + (int) Math.round(report.getScoreRank()));
        this.scoreView.detailMiddleView.setValue(StringUtils.formatScore(report.getJamStat().getHighestScore()));
        this.scoreView.detailRightView.setValue(StringUtils.formatScore(report.getJamStat().getAvgScore()));
        final double sigma = report.getJamStat().getSigma();
        // A sigma below 5.0 hides the whole trend area. At 5.0 or more the area is shown, and the
        // full mark, the user's score, the average and sigma go into a SimpleUserReport for the
        // distribution view.
        if (sigma < 5.0) {
            this.reportHeaderTrendArea.setVisibility(View.GONE);
        } else {
            this.reportHeaderTrendArea.setVisibility(View.VISIBLE);
            final SimpleUserReport simpleUserReport = new SimpleUserReport();
            simpleUserReport.setFullMark(report.getFullMark());
            simpleUserReport.setForecastScore(report.getScore());
            simpleUserReport.setAvgForecastScore(report.getJamStat().getAvgScore());
            simpleUserReport.setSigma(sigma);
            this.trendBgView.setFullMark(report.getFullMark());
            this.trendView.renderReport(simpleUserReport, true);
        }
        this.fillExamStatus(report);
    }

    private void fillExamStatus(final ExerciseReport exerciseReport) {
        int length;
        // Missing diagnoses count as zero questions.
        if (exerciseReport.getDiagnoses() != null) {
            length = exerciseReport.getDiagnoses().length;
        } else {
            length = 0;
        }
        int length2;
        // With no questions the unanswered count is forced to zero; otherwise it is the total
        // minus the answered count, so 20 diagnoses and 17 answers give 3.
        if (length == 0) {
            length2 = 0;
        } else {
            length2 = length - exerciseReport.getAnswerCount();
        }
        final String status = this.getContext().getString(R.string.desc_exam_status, length)
                + this.getContext().getString(R.string.desc_exam_status_no_answer, length2);
        final String elapsed = TimeFormatter.formatDuration(exerciseReport.getElapsedTime());
        final String text = status + String.format("，用时%s/规定时间：%s", elapsed, TimeFormatter.formatDuration(exerciseReport.getPresetTime()));
        // the elapsed time is styled; its start follows the digits of both counts plus the fixed text around them
        final int prefixLength = String.valueOf(length).length() + 5 + 4;
        // Worked example: 12 questions and 3 unanswered give prefixLength 2 + 5 + 4 = 11 and
        // elapsedStart 1 + 11 = 12. The styled span then runs from 12 to 12 plus the length of the
        // elapsed string.
        final int elapsedStart = String.valueOf(length2).length() + prefixLength;
        this.examStatusView.setText(StringUtils.applyTextStyle(this.getContext(), text, R.style.Text_UserReport_SectionDesc_ElapsedTime, elapsedStart, elapsed.length() + elapsedStart));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Skipped before the first render; after that, the status text is rebuilt from the stored
        // report each time the theme is applied.
        if (this.report != null) {
            this.fillExamStatus(this.report);
        }
        this.getThemePlugin().applyTextColor(this, R.id.report_header_trend_tip, R.color.text_header_tip);
        this.getThemePlugin().applyTextColor(this, R.id.report_header_exam_status_tip, R.color.text_header_tip);
        this.getThemePlugin().applyTextColor(this, R.id.report_header_exam_status, R.color.text_report_section_desc);
        this.getThemePlugin().applyBackgroundColor(this, R.color.bg_report);
        this.getThemePlugin().applyBackgroundColor(this, R.id.divider, R.color.bg_report_divider);
        this.getThemePlugin().applyBackgroundColor(this, R.id.report_header_trend_area, R.color.bg_report_graph_trend);
    }

    /**
     * Forwards a click to the given callback; the header argument is accepted but not kept. The
     * callback must be non-null, since onClick calls it without a check.
     */
    public static final class HelpIconClickListener implements View.OnClickListener {
        private HeaderClickCallback listener;

        public HelpIconClickListener(final MkdsReportHeader mkdsReportHeader, final HeaderClickCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(final View view) {
            this.listener.onClick();
        }
    }
}
