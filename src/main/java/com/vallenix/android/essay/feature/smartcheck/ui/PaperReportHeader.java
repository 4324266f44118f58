/*
 * Fills the top section of a paper exercise report from an ExerciseReport: a status line with
 * question counts and timing, the score, a trend chart and three comparison stats. render stores
 * the report and drives every child view. applyTheme reuses the stored report to rebuild the
 * styled status line, then recolors text and backgrounds. The trend chart pairs a ReportImageAxis
 * background with a ReportDistView curve, and render gives the axis its maximum before handing the
 * curve its data.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;
import com.vallenix.android.essay.feature.smartcheck.data.SimpleUserReport;
import com.vallenix.android.essay.ui.report.ReportHeader;

import unnamed.AppUtils;
import unnamed.TimeFormatter;

public class PaperReportHeader
        extends ReportHeader
        implements IThemable {

    /**
     * These fields are bound by Injector in init, so render and applyTheme rely on init having run
     * first.
     */
    @ViewId(R.id.text_exam_status_desc)
    private TextView examStatusView;
    @ViewId(R.id.text_score)
    private TextView scoreView;
    @ViewId(R.id.report_header_trend_bg)
    private ReportImageAxis trendBgView;
    @ViewId(R.id.report_header_trend)
    private ReportDistView trendView;
    @ViewId(R.id.report_header_trend_area)
    private ViewGroup reportHeaderTrendArea;
    @ViewId(R.id.report_header_trend_tip)
    private TextView reportHeaderTrendTipView;
    @ViewId(R.id.stat_item_beat)
    private ExerciseReportStatItemView beatUsersStatItemView;
    @ViewId(R.id.stat_item_highest_score)
    private ExerciseReportStatItemView highestScoreStatItemView;
    @ViewId(R.id.stat_item_avg_score)
    private ExerciseReportStatItemView avgScoreStatItemView;
    @ViewId(R.id.container_stat)
    private ViewGroup reportRankArea;

    /**
     * Last report passed to render; applyTheme skips rebuilding the status line while this is
     * still null.
     */
    private ExerciseReport report;

    public PaperReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PaperReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperReportHeader(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
        super.init(context, inflater, attributeSet);
        this.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_paper_report_header, this);
        // Injection comes after inflation because the ViewId fields refer to views inside
        // view_paper_report_header.
        Injector.inject(this, this);
    }

    @Override
    public void render(ExerciseReport aReport) {
        report = aReport;
        updateExamStatus(report);

        double sigma = report.getPaperScoreSigma();
        // A spread below 5.0 hides the trend chart; e.g. sigma 4.8 hides it, while 12.0 shows it
        // with a curve built from the paper average and that sigma.
        if (sigma < 5.0) {
            reportHeaderTrendArea.setVisibility(GONE);
        }
        else {
            reportHeaderTrendArea.setVisibility(VISIBLE);
            reportHeaderTrendTipView.setText(getResources().getString(R.string.practice_score_trend_graph));
            // The curve view takes a SimpleUserReport, so the values it needs are copied into a
            // fresh one: the full mark, this user's score, the paper average and sigma.
            SimpleUserReport simpleReport = new SimpleUserReport();
            simpleReport.setFullMark(report.getFullMark());
            simpleReport.setForecastScore(report.getScore());
            simpleReport.setAvgForecastScore(report.getPaperAverageScore());
            simpleReport.setSigma(sigma);
            // The axis gets the same full mark so its tick lines share the curve's vertical scale.
            trendBgView.setMaxValue(report.getFullMark());
            trendView.setPendingReport(simpleReport, true);
        }

        scoreView.setText(AppUtils.formatScore(report.getScore()));

        // With no questions, the three stats show dashes instead of numbers.
        if (report.getQuestionCount() > 0) {
            // The rank is rounded to a whole percentage, e.g. 83.6 becomes 84.
            int beatUsers = (int) Math.round(report.getPaperScoreRank());
            ExerciseReportStatItemView beatUsersStatItemView = this.beatUsersStatItemView;
            String percentage = getContext().getString(R.string.percentage);
            MagicIntView contentView = beatUsersStatItemView.contentView;
            // A rank equal to the empty marker shows the empty text without animating; any other
            // value counts up to it.
            if (beatUsers == MagicIntView.EMPTY_NUMBER) {
                contentView.setText(MagicIntView.EMPTY_TEXT);
                contentView.setNumber(MagicIntView.EMPTY_NUMBER);
            }
            else {
                contentView.animateTo(beatUsers);
            }
            beatUsersStatItemView.setUnit(percentage);
            highestScoreStatItemView.setContentAndUnit(AppUtils.formatScore(report.getPaperHighestScore()), getContext().getString(R.string.fen));
            avgScoreStatItemView.setContentAndUnit(AppUtils.formatScore(report.getPaperAverageScore()), getContext().getString(R.string.fen));
        }
        else {
            highestScoreStatItemView.setContentAndUnit("-", "");
            avgScoreStatItemView.setContentAndUnit("-", "");
            beatUsersStatItemView.setContentAndUnit("-", "");
        }
        // The stat background is set after both branches, so it applies whether numbers or dashes
        // are shown.
        highestScoreStatItemView.setStatHasBg(true);
        avgScoreStatItemView.setStatHasBg(true);
        beatUsersStatItemView.setStatHasBg(true);

        // Report type 24 hides the whole stats container, even though its items were filled above.
        if (report.getType() == 24) {
            reportRankArea.setVisibility(View.GONE);
        }
        else {
            reportRankArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the status line from the item count of the array that matches the report type, plus
     * the answer count and the times, then styles the elapsed time part.
     */
    private void updateExamStatus(ExerciseReport report) {
        int totalCount = 0;

        // Type 1 counts diagnoses and type 2 counts analyses; a null array or any other type gives
        // 0.
        switch (report.getReportType()) {
            case 1:
                totalCount = report.getDiagnoses() != null ? report.getDiagnoses().length : 0;
                break;
            case 2:
                totalCount = report.getAnalyses() != null ? report.getAnalyses().length : 0;
                break;
            default:
                break;
        }

        // The unanswered count is total minus answered, e.g. 10 items and 7 answers give 3; with
        // no items it is 0 whatever the answer count.
        int unFinishedQuestionCount = totalCount == 0
                ? 0
                : totalCount - report.getAnswerCount();

        String desc = getContext().getString(R.string.desc_exam_status, totalCount)
                + getContext().getString(R.string.desc_exam_status_no_answer, unFinishedQuestionCount);
        String elapsedTime = TimeFormatter.formatMinutesOrSeconds(report.getElapsedTime());
        desc += String.format("，用时%s/规定时间：%s", elapsedTime,
                TimeFormatter.formatMinutesOrSeconds(report.getPresetTime()));

        // The span start is the digit count of both numbers plus a fixed 9 characters, e.g. 12 and
        // 3 give 2 + 5 + 4 + 1 = 12. It lands on the elapsed time only while the text before it
        // has exactly that length, and the end adds the elapsed time's length.
        int elapsedTimeStart = String.valueOf(totalCount).length() + 5
                + 4 + String.valueOf(unFinishedQuestionCount).length();
        int elapsedTimeEnd = elapsedTimeStart + elapsedTime.length();

        examStatusView.setText(AppUtils.applyStyleSpan(getContext(),
                desc,
                R.style.Text_UserReport_SectionDesc_ElapsedTime,
                elapsedTimeStart, elapsedTimeEnd));
    }

    @Override
    public void applyTheme() {
        // The status line is rebuilt first so its styled span picks up the current theme; before
        // any render there is nothing to rebuild.
        if (report != null) {
            updateExamStatus(report);
        }

        getThemePlugin().applyTextColor(scoreView, R.color.text_report_forecast_score);
        getThemePlugin().applyTextColor(examStatusView, R.color.text_report_section_desc);
        getThemePlugin().applyTextColor(this, R.id.text_exam_status_title, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(this, R.id.practice_score_label, R.color.text_report_forecast_total_score);
        getThemePlugin().applyTextColor(this, R.id.text_score_unit, R.color.text_report_forecast_score);

        getThemePlugin().applyBackgroundColor(this, R.color.bg_report);
        getThemePlugin().applyBackgroundColor(this, R.id.header_report_divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.id.report_stat_divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.id.trend_title_divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.id.container_report, R.color.bg_report);
        getThemePlugin().applyBackgroundColor(this, R.id.container_stat, R.color.bg_exercise_report_stat);
        getThemePlugin().applyBackgroundColor(this, R.id.divider_avg_score, R.color.bg_divider_exercise_report_stat_with);
        getThemePlugin().applyBackgroundColor(this, R.id.divider_beat, R.color.bg_divider_exercise_report_stat_with);
        getThemePlugin().applyBackgroundColor(this, R.id.report_header_trend_area, R.color.bg_report_graph_trend);
    }
}
