/*
 * Fills the jam report header: the score panel with rank, highest and average score; a score
 * distribution chart, shown only when sigma is at least 5; and a status line with the question
 * count, unanswered count and elapsed against preset time. The three-argument render adds a
 * per-position panel when the jam used position enrolment. The last rendered report is kept so
 * applyTheme can rebuild the styled status text.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.essay.feature.jam.data.JamPositionReport;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.SimpleUserReport;
import com.vallenix.android.essay.feature.smartcheck.ui.ExerciseReportStatItemView;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportDistView;
import com.vallenix.android.essay.feature.smartcheck.ui.ReportImageAxis;
import com.vallenix.android.essay.ui.report.ReportHeader;

import unnamed.AppUtils;
import unnamed.ReportHeaderClickListener;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

public class JamReportHeader extends ReportHeader {

    /**
     * Null until the first render; applyTheme skips the status text until then.
     */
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
        // Injection runs after inflating, so the @ViewId fields resolve against the newly added
        // layout.
        Injector.inject(this, this);
    }

    @Override
    public void render(ExerciseReport examReport) {
        this.examReport = examReport;

        scoreView.briefValueView.setText(AppUtils.formatScore(examReport.getScore()));

        // The rank is rounded to the nearest whole number; 12.6 shows as "13".
        scoreView.detailLeftView.setContent("" + (int) Math.round(examReport.getScoreRank()));
        scoreView.detailMiddleView.setContent(AppUtils.formatScore(examReport.getJamStat().getHighestScore()));
        scoreView.detailRightView.setContent(AppUtils.formatScore(examReport.getJamStat().getAvgScore()));

        double sigma = examReport.getJamStat().getSigma();
        // A narrow spread hides the chart: sigma 4.9 hides it, 5.0 shows it.
        if (sigma < 5.0) {
            reportHeaderTrendArea.setVisibility(GONE);
        } else {
            reportHeaderTrendArea.setVisibility(VISIBLE);
            // The chart is fed a SimpleUserReport built from this report. The user's score becomes
            // the forecast score and the jam average the average forecast; the full mark also sets
            // the axis maximum.
            SimpleUserReport simpleUserReport = new SimpleUserReport();
            simpleUserReport.setFullMark(examReport.getFullMark());
            simpleUserReport.setForecastScore(examReport.getScore());
            simpleUserReport.setAvgForecastScore(examReport.getJamStat().getAvgScore());
            simpleUserReport.setSigma(sigma);
            trendBgView.setMaxValue(examReport.getFullMark());
            trendView.setPendingReport(simpleUserReport, true);
        }

        renderExamStatus(examReport);
    }

    /**
     * Renders the report, then the score among the candidates of the user's position when the jam
     * took position enrolments. With an interview line the help icon calls the listener.
     */
    public void render(ExerciseReport examReport, JamPositionReport positionReport,
                       ReportHeaderClickListener listener) {
        render(examReport);
        // With no position report, or ENROLL_MODE_NO, the position panel is switched off and only
        // the plain render remains.
        if (positionReport == null || positionReport.getEnrollMode() == JamPositionReport.ENROLL_MODE_NO) {
            scoreView.setPositionMode(false);
            return;
        }
        scoreView.setPositionMode(true);
        scoreView.positionScoreLabelView.setText(getPositionLabel(positionReport) + "的模考情况");
        // Shown as rank over total, for example "5/120".
        scoreView.positionScoreRankView.setContent(positionReport.getRank() + "/" + positionReport.getTotal());
        scoreView.positionScoreMaxView.setContent(AppUtils.formatScore(positionReport.getHighestScore()));
        ExerciseReportStatItemView moreInfoView = scoreView.positionScoreMoreInfoView;
        // An interview score of zero or less falls back to the position's average score and hides
        // the help icon.
        if (positionReport.getInterviewScore() <= 0) {
            moreInfoView.setLabel("平均分");
            moreInfoView.setHelpIconVisible(false);
            moreInfoView.setContent(AppUtils.formatScore(positionReport.getAvgScore()));
        } else {
            moreInfoView.setLabel("去年进面分数线");
            moreInfoView.setHelpIconVisible(true);
            moreInfoView.helpIcon.setOnClickListener(new HelpIconClickListener(this, listener));
            moreInfoView.setContent(AppUtils.formatScore(positionReport.getInterviewScore()));
        }
    }

    /**
     * The names of the enrolled categories and position, in order; when the user enrolled for a
     * single position its code stands on a line above.
     */
    private static String getPositionLabel(JamPositionReport positionReport) {
        // Category names are joined with single spaces, and last keeps the final meta so its id
        // can go in front. For example, metas A and B in detail mode, with B's id "X1", give
        // "X1\nA B"; with no metas the label is empty and nothing is inserted.
        StringBuilder label = new StringBuilder();
        JamEnrollPositionMeta last = null;
        JamEnrollPosition position = positionReport.getJamEnrollPosition();
        if (position != null && position.getMetas() != null) {
            for (JamEnrollPositionMeta meta : position.getMetas()) {
                if (label.length() > 0) {
                    label.append(' ');
                }
                label.append(meta.getPositionName());
                last = meta;
            }
        }
        if (positionReport.getEnrollMode() == JamPositionReport.ENROLL_MODE_DETAIL && last != null
                && !StringUtils.isEmpty(last.getPositionIdStr())) {
            label.insert(0, last.getPositionIdStr() + "\n");
        }
        return label.toString();
    }

    private void renderExamStatus(ExerciseReport examReport) {
        int count = 0;
        // Type 1 counts diagnoses and type 2 counts analyses; any other type, or a null array,
        // leaves the count at zero.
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
        // With no questions the unanswered count is forced to zero, whatever getAnswerCount
        // returns.
        int notAnswer = count == 0 ? 0 : count - examReport.getAnswerCount();
        String content = getContext().getString(R.string.desc_exam_status, count) +
                getContext().getString(R.string.desc_exam_status_no_answer, notAnswer);
        String timeStr = TimeFormatter.formatDuration(examReport.getElapsedTime());
        content += String.format("，用时%s/规定时间：%s", timeStr, TimeFormatter.formatDuration(examReport.getPresetTime()));
        // 定位用时文字的起止位置以设置样式
        int countIndex = String.valueOf(count).length();
        int notAnswerIndex = String.valueOf(notAnswer).length();
        int timeIndex = timeStr.length();
        notAnswerIndex += 5 + 4 + countIndex;
        timeIndex += notAnswerIndex;
        examStatusView.setText(AppUtils.createStyledText(getContext(), content,
                R.style.Text_UserReport_SectionDesc_ElapsedTime, notAnswerIndex, timeIndex));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The status text is styled when it is built, so it is rebuilt here for the current theme;
        // this is skipped before the first render.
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

    /**
     * Keeps only the given listener; the header argument is not stored.
     */
    public static final class HelpIconClickListener
            implements View.OnClickListener {
        private ReportHeaderClickListener listener;

        public HelpIconClickListener(JamReportHeader jamReportHeader, ReportHeaderClickListener listener1) {
            listener = listener1;
        }

        @Override
        public final void onClick(View view) {
            listener.onHeaderClick();
        }
    }
}
