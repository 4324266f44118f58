/*
 * Vertical header view for an exercise report. init inflates the header layout and injects the
 * annotated child views. renderReport writes the exam-status sentence with the elapsed time styled
 * by a theme-aware span, and applyTheme re-renders from the report field and recolors text and
 * backgrounds. The trend and stat views are public fields for callers to fill; this class itself
 * only sets the status text.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;

import unnamed.FormatUtils;

public class ReportHeader extends FbLinearLayout implements IThemable {
    public ExerciseReport report;

    @ViewId(R.id.report_header_trend_area)
    public ViewGroup reportHeaderTrendArea;
    @ViewId(R.id.report_header_trend_bg)
    public ReportImageAxis trendBgView;
    @ViewId(R.id.report_header_trend_tip)
    public TextView reportHeaderTrendTipView;
    @ViewId(R.id.report_header_trend)
    public ReportDistView trendView;

    @ViewId(R.id.text_exam_status_desc)
    private TextView examStatusView;
    @ViewId(R.id.text_score)
    public TextView scoreView;

    @ViewId(R.id.stat_item_avg_score)
    public ExerciseReportStatItemView avgScoreStatItemView;
    @ViewId(R.id.stat_item_highest_score)
    public ExerciseReportStatItemView highestScoreStatItemView;
    @ViewId(R.id.stat_item_beat)
    public ExerciseReportStatItemView beatUsersStatItemView;

    public ReportHeader(Context context) {
        super(context);
    }

    public ReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_paper_report_header, this);
        // Injection must follow inflation, because the @ViewId fields resolve to views inside the
        // inflated layout.
        Injector.inject(this, this);
    }

    public void renderReport(ExerciseReport report) {
        // Missing diagnoses count as zero sheets.
        int sheetCount = report.getDiagnoses() == null ? 0 : report.getDiagnoses().length;
        // Unanswered count is sheets minus answered, e.g. 10 sheets with 7 answered gives 3; with
        // no sheets it stays 0 whatever getAnswerCount returns.
        int notTestCount = sheetCount == 0 ? 0 : sheetCount - report.getAnswerCount();

        String examStatusDesc = getContext().getString(R.string.desc_exam_status, sheetCount);
        examStatusDesc += getContext().getString(R.string.desc_exam_status_no_answer, notTestCount);

        String elapsedTime = FormatUtils.formatTime(report.getElapsedTime());
        examStatusDesc += String.format("，用时%s/规定时间：%s", elapsedTime, FormatUtils.formatTime(report.getPresetTime()));
        // The elapsed time starts after the fixed text surrounding the two counts
        int sheetCountLength = String.valueOf(sheetCount).length();
        int notTestCountLength = String.valueOf(notTestCount).length();
        // The constants 5 and 4 count the fixed characters around the two counts, so the offset is
        // right only while those texts keep that length; e.g. 12 sheets and 3 unanswered give 5 +
        // 2 + 4 + 1 = 12.
        int elapsedTimeBegin = 5 + sheetCountLength + 4 + notTestCountLength;
        // The span covers exactly the formatted elapsed time; drifted offsets would style the
        // wrong characters, or make setSpan throw once the end passes the string length.
        int elapsedTimeEnd = elapsedTimeBegin + elapsedTime.length();

        Context context = getContext();
        Spannable spannable = new SpannableString(examStatusDesc);
        // The style resource goes through ThemeUtils so the highlight follows the current theme.
        TextAppearanceSpan span = new TextAppearanceSpan(context,
                ThemeUtils.processStyleResId(context, R.style.Text_UserReport_SectionDesc_ElapsedTime));
        spannable.setSpan(span, elapsedTimeBegin, elapsedTimeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        examStatusView.setText(spannable);
    }

    @Override
    public void applyTheme() {
        // Re-rendering rebuilds the span with the current theme's style; it runs only once report
        // has been assigned, since renderReport does not set that field.
        if (report != null) {
            renderReport(report);
        }

        // The remaining calls recolor views either by field or by id looked up under this header.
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
