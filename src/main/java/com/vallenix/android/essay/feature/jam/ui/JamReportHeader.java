package com.vallenix.android.essay.feature.jam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.SimpleUserReport;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportDistView;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportImageAxis;
import com.vallenix.android.essay.ui.report.ReportHeader;

import unnamed.AppUtils;
import unnamed.TimeFormatter;

public class JamReportHeader extends ReportHeader {

    private ExerciseReport examReport;

    @ViewId(R.id.report_header_exam_status)
    TextView examStatusView;
    @ViewId(R.id.report_header_score)
    public ReportScoreView scoreView;
    @ViewId(R.id.report_header_trend_area)
    ViewGroup reportHeaderTrendArea;
    @ViewId(R.id.report_header_trend_bg)
    ReportImageAxis trendBgView;
    @ViewId(R.id.report_header_trend)
    ReportDistView trendView;

    public JamReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JamReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JamReportHeader(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_jam_report_header, this);
        Injector.inject(this, this);
    }

    @Override
    public void render(ExerciseReport examReport) {
        this.examReport = examReport;

        // Score, rank, highest and average come from the report; getJamStat must not be null.
        scoreView.briefValueView.setText(AppUtils.formatScore(examReport.getScore()));

        // Rank is rounded to the nearest whole number, e.g. 12.5 shows as "13".
        scoreView.detailLeftView.setValue("" + (int) Math.round(examReport.getScoreRank()));
        scoreView.detailMiddleView.setValue(AppUtils.formatScore(examReport.getJamStat().getHighestScore()));
        scoreView.detailRightView.setValue(AppUtils.formatScore(examReport.getJamStat().getAvgScore()));

        double sigma = examReport.getJamStat().getSigma();
        // With sigma under 5 the spread is too narrow to plot, so the trend area is hidden.
        if (sigma < 5.0) {
            reportHeaderTrendArea.setVisibility(GONE);
        } else {
            reportHeaderTrendArea.setVisibility(VISIBLE);
            SimpleUserReport simpleUserReport = new SimpleUserReport();
            simpleUserReport.setFullMark(examReport.getFullMark());
            simpleUserReport.setForecastScore(examReport.getScore());
            simpleUserReport.setAvgForecastScore(examReport.getJamStat().getAvgScore());
            simpleUserReport.setSigma(sigma);
            // The axis and the chart both scale to fullMark.
            trendBgView.setMaxValue(examReport.getFullMark());
            trendView.setPendingReport(simpleUserReport, true);
        }

        renderExamStatus(examReport);
    }

    private void renderExamStatus(ExerciseReport examReport) {
        int count = 0;
        // Type 1 counts diagnoses, type 2 counts analyses, and any other type counts 0.
        switch (examReport.getReportType()) {
            case 1:
                count = examReport.getDiagnoses() == null ? 0 : examReport.getDiagnoses().length;
                break;
            case 2:
                count = examReport.getAnalyses() == null ? 0 : examReport.getAnalyses().length;
                break;
            default:
                break;
        }
        // With count 0, notAnswer is held at 0 so it never goes negative.
        int notAnswer = count == 0 ? 0 : count - examReport.getAnswerCount();
        String content = getContext().getString(R.string.desc_exam_status, count) +
                getContext().getString(R.string.desc_exam_status_no_answer, notAnswer);
        String timeStr = TimeFormatter.formatDuration(examReport.getElapsedTime());
        content += String.format("，用时%s/规定时间：%s", timeStr, TimeFormatter.formatDuration(examReport.getPresetTime()));
        // 定位用时文字的起止位置以设置样式
        int countIndex = String.valueOf(count).length();
        int notAnswerIndex = String.valueOf(notAnswer).length();
        int timeIndex = timeStr.length();
        // Styling starts after the count digits plus 9 fixed characters of the two status strings.
        // With count 12 and notAnswer 3 the start is 1+9+2 = 12. These offsets depend on the exact
        // text of those string resources.
        notAnswerIndex += 5 + 4 + countIndex;
        // The styled range ends timeStr.length() after the start, so it covers only the elapsed
        // time.
        timeIndex += notAnswerIndex;
        examStatusView.setText(AppUtils.createStyledText(getContext(), content,
                R.style.Text_UserReport_SectionDesc_ElapsedTime, notAnswerIndex, timeIndex));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Rebuilds the styled status text so its span picks up the current theme.
        if (examReport != null) {
            renderExamStatus(examReport);
        }
        getThemePlugin().applyTextColor(this, R.id.report_header_trend_tip, R.color.text_header_tip);
        getThemePlugin().applyTextColor(this, R.id.report_header_exam_status_tip, R.color.text_header_tip);
        getThemePlugin().applyTextColor(this, R.id.report_header_exam_status, R.color.text_report_section_desc);
        getThemePlugin().applyBackgroundColor(this, R.color.bg_report);
        getThemePlugin().applyBackgroundColor(this, R.id.divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.id.report_header_trend_area, R.color.bg_report_graph_trend);
    }

}
