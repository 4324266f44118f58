/*
 * Shows a score panel: a brief score value over a row of three stat items, plus an optional
 * position block with its own label and three stat items. Fields are bound by Injector after init
 * inflates the layout. setPositionMode switches which row carries stat backgrounds and which parts
 * are visible, then records the mode and reapplies the theme, whose colors branch on that recorded
 * mode. The mode starts off, and MkdsReportHeader writes the brief and detail fields directly.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.ui.ExerciseReportStatItemView;

public class ReportScoreView extends FbLinearLayout
{
    /**
     * Package-private so MkdsReportHeader can set the score text and the three detail values
     * directly.
     */
    @ViewId(R.id.score_brief_value)
    TextView briefValueView;
    @ViewId(R.id.score_detail_left)
    ExerciseReportStatItemView detailLeftView;
    @ViewId(R.id.score_detail_middle)
    ExerciseReportStatItemView detailMiddleView;
    @ViewId(R.id.score_detail_right)
    ExerciseReportStatItemView detailRightView;
    @ViewId(R.id.score_detail_position_label_divider)
    private View detailPositionLabelDivider;
    @ViewId(R.id.score_brief_detail_divider)
    private View scoreBriefDetailDivider;
    @ViewId(R.id.position_score_detail)
    private ViewGroup positionScoreDetailArea;
    @ViewId(R.id.position_score_label)
    public TextView positionScoreLabelView;
    @ViewId(R.id.position_score_rank)
    public ExerciseReportStatItemView positionScoreRankView;
    @ViewId(R.id.position_score_max)
    public ExerciseReportStatItemView positionScoreMaxView;
    @ViewId(R.id.position_score_more_info)
    public ExerciseReportStatItemView positionScoreMoreInfoView;
    @ViewId(R.id.score_position_label_info_divider)
    private View positionLabelInfoDivider;
    /**
     * False by default, so applyTheme uses the plain-layout colors until setPositionMode(true) is
     * called.
     */
    private boolean positionMode = false;
    
    public ReportScoreView(final Context context) {
        super(context);
    }
    
    public ReportScoreView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public ReportScoreView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    @Override
    protected void init(final Context context, final LayoutInflater layoutInflater, final AttributeSet set) {
        // Layout inflation comes before Injector.inject so every @ViewId field resolves to a view
        // in view_report_score.
        super.init(context, layoutInflater, set);
        layoutInflater.inflate(R.layout.view_report_score, this);
        Injector.inject(this, this);
    }
    
    /**
     * In position mode, the top detail row drops its backgrounds and the position block is shown
     * with backgrounds on its items. Turning the mode off restores backgrounds on the top row and
     * hides the dividers, label and position area. It leaves the background flags of the hidden
     * position items as they were.
     */
    public final void setPositionMode(final boolean enabled) {
        if (enabled) {
            this.detailLeftView.setStatHasBg(false);
            this.detailMiddleView.setStatHasBg(false);
            this.detailRightView.setStatHasBg(false);
            this.scoreBriefDetailDivider.setVisibility(View.VISIBLE);
            this.detailPositionLabelDivider.setVisibility(View.VISIBLE);
            this.positionScoreLabelView.setVisibility(View.VISIBLE);
            this.positionLabelInfoDivider.setVisibility(View.VISIBLE);
            this.positionScoreDetailArea.setVisibility(View.VISIBLE);
            this.positionScoreRankView.setStatHasBg(true);
            this.positionScoreMaxView.setStatHasBg(true);
            this.positionScoreMoreInfoView.setStatHasBg(true);
        }
        else {
            this.detailLeftView.setStatHasBg(true);
            this.detailMiddleView.setStatHasBg(true);
            this.detailRightView.setStatHasBg(true);
            this.scoreBriefDetailDivider.setVisibility(View.GONE);
            this.detailPositionLabelDivider.setVisibility(View.GONE);
            this.positionScoreLabelView.setVisibility(View.GONE);
            this.positionLabelInfoDivider.setVisibility(View.GONE);
            this.positionScoreDetailArea.setVisibility(View.GONE);
        }
        // The mode is stored before applyTheme because applyTheme chooses its colors from this
        // field; reversing the order would paint the previous mode's colors.
        this.positionMode = enabled;
        this.applyTheme();
    }
    
    @Override
    public void applyTheme() {
        super.applyTheme();
        // These four colors apply in both modes.
        this.getThemePlugin().applyBackgroundColor(this, R.id.score_brief, R.color.bg_report);
        this.getThemePlugin().applyTextColor(this, R.id.score_brief_tip, R.color.text_report_forecast_total_score);
        this.getThemePlugin().applyTextColor(this, R.id.score_brief_value, R.color.text_report_forecast_score);
        this.getThemePlugin().applyTextColor(this, R.id.score_brief_value_tip, R.color.text_report_forecast_score);
        // Plain mode gives the detail row the stat background and the with-background divider
        // color.
        if (!this.positionMode) {
            this.getThemePlugin().applyBackgroundColor(this, R.id.score_detail, R.color.bg_exercise_report_stat);
            this.getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_left, R.color.divider_exercise_report_stat_with_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_right, R.color.divider_exercise_report_stat_with_bg);
        }
        else {
            // Position mode colors the position label, area and dividers with the stat colors. The
            // top detail row gets the report background and the without-background divider color,
            // matching its items losing their backgrounds in setPositionMode.
            this.getThemePlugin().applyTextColor(this, R.id.position_score_label, R.color.text_paper_report_position_score_label);
            this.getThemePlugin().applyBackgroundColor(this, R.id.position_score_detail, R.color.bg_exercise_report_stat);
            this.getThemePlugin().applyBackgroundColor(this, R.id.position_score_label, R.color.bg_exercise_report_stat);
            this.getThemePlugin().applyBackgroundColor(this, R.id.score_brief_detail_divider, R.color.bg_report_divider);
            this.getThemePlugin().applyBackgroundColor(this, R.id.score_detail_position_label_divider, R.color.divider_exercise_report_stat_with_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.score_position_label_info_divider, R.color.divider_exercise_report_stat_with_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.position_divider_left, R.color.divider_exercise_report_stat_with_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.position_divider_right, R.color.divider_exercise_report_stat_with_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.score_detail, R.color.bg_report);
            this.getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_left, R.color.divider_exercise_report_stat_without_bg);
            this.getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_right, R.color.divider_exercise_report_stat_without_bg);
        }
    }
}
