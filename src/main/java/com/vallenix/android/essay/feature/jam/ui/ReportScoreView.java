/*
 * A score report view that inflates its layout into itself, binds child views to the @ViewId
 * fields, and switches between a plain mode showing the brief score and one detail row, and a
 * position mode that adds a labelled position score section below them. setPositionMode sets the
 * visibility and background flags of the children, stores the mode, and then calls applyTheme,
 * which reads that stored mode to pick the colors. Both methods must agree on the mode, so the
 * field is always written before applyTheme runs.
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
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.ui.ExerciseReportStatItemView;

public class ReportScoreView extends FbLinearLayout {

    @ViewId(R.id.score_brief_value)
    TextView briefValueView;

    @ViewId(R.id.score_detail_left)
    ExerciseReportStatItemView detailLeftView;
    @ViewId(R.id.score_brief_detail_divider)
    private View scoreBriefDetailDivider;

    @ViewId(R.id.score_detail_middle)
    ExerciseReportStatItemView detailMiddleView;

    @ViewId(R.id.score_detail_right)
    ExerciseReportStatItemView detailRightView;

    @ViewId(R.id.score_detail_position_label_divider)
    private View detailPositionLabelDivider;

    @ViewId(R.id.position_score_label)
    public TextView positionScoreLabelView;

    @ViewId(R.id.score_position_label_info_divider)
    private View positionLabelInfoDivider;

    @ViewId(R.id.position_score_rank)
    public ExerciseReportStatItemView positionScoreRankView;

    @ViewId(R.id.position_score_max)
    public ExerciseReportStatItemView positionScoreMaxView;

    @ViewId(R.id.position_score_more_info)
    public ExerciseReportStatItemView positionScoreMoreInfoView;

    @ViewId(R.id.position_score_detail)
    private ViewGroup positionScoreDetailArea;

    /**
     * Holds the mode last passed to setPositionMode and is read by applyTheme. Because it starts
     * false, any theme pass before the first setPositionMode call uses the plain-mode colors.
     */
    private boolean positionMode = false;

    public ReportScoreView(Context context) {
        super(context);
    }

    public ReportScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating comes before Injector.inject so the ids named by the @ViewId fields already
        // exist among this view's children when they are bound.
        inflater.inflate(R.layout.view_report_score, this);
        Injector.inject(this, this);
    }

    // Shows or hides the position score section and restyles the stat items to match
    public final void setPositionMode(boolean positionMode) {
        // In position mode the three top detail items drop their own background and the three
        // position items take one, so the boxed look moves down to the position section.
        if (positionMode) {
            detailLeftView.setStatHasBg(false);
            detailMiddleView.setStatHasBg(false);
            detailRightView.setStatHasBg(false);
            scoreBriefDetailDivider.setVisibility(View.VISIBLE);
            detailPositionLabelDivider.setVisibility(View.VISIBLE);
            positionScoreLabelView.setVisibility(View.VISIBLE);
            positionLabelInfoDivider.setVisibility(View.VISIBLE);
            positionScoreDetailArea.setVisibility(View.VISIBLE);
            positionScoreRankView.setStatHasBg(true);
            positionScoreMaxView.setStatHasBg(true);
            positionScoreMoreInfoView.setStatHasBg(true);
        } else {
            detailLeftView.setStatHasBg(true);
            detailMiddleView.setStatHasBg(true);
            detailRightView.setStatHasBg(true);
            scoreBriefDetailDivider.setVisibility(View.GONE);
            detailPositionLabelDivider.setVisibility(View.GONE);
            positionScoreLabelView.setVisibility(View.GONE);
            positionLabelInfoDivider.setVisibility(View.GONE);
            positionScoreDetailArea.setVisibility(View.GONE);
        }

        // The field is stored before applyTheme so the theme branch matches the mode just set
        // rather than the previous one.
        this.positionMode = positionMode;

        applyTheme();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The brief score block gets the same background and text colors in both modes.
        getThemePlugin().applyBackgroundColor(this, R.id.score_brief, R.color.bg_report);
        getThemePlugin().applyTextColor(this, R.id.score_brief_tip, R.color.text_report_forecast_total_score);
        getThemePlugin().applyTextColor(this, R.id.score_brief_value, R.color.text_report_forecast_score);
        getThemePlugin().applyTextColor(this, R.id.score_brief_value_tip, R.color.text_report_forecast_score);

        // Plain mode gives the detail row the stat background and the with-background divider
        // color, matching setStatHasBg(true) on its three items.
        if (!positionMode) {
            getThemePlugin().applyBackgroundColor(this, R.id.score_detail, R.color.bg_exercise_report_stat);
            getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_left, R.color
                    .divider_exercise_report_stat_with_bg);
            getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_right, R.color
                    .divider_exercise_report_stat_with_bg);

        } else {
            // The position label gets both a text color and the stat background, so it reads as
            // part of the boxed position section beneath it.
            getThemePlugin().applyTextColor(this, R.id.position_score_label, R.color.text_paper_report_position_score_label);
            getThemePlugin().applyBackgroundColor(this, R.id.position_score_detail, R.color.bg_exercise_report_stat);
            getThemePlugin().applyBackgroundColor(this, R.id.position_score_label, R.color.bg_exercise_report_stat);
            getThemePlugin().applyBackgroundColor(this, R.id.score_brief_detail_divider, R.color.bg_report_divider);
            getThemePlugin().applyBackgroundColor(this, R.id.score_detail_position_label_divider, R.color.divider_exercise_report_stat_with_bg);
            getThemePlugin().applyBackgroundColor(this, R.id.score_position_label_info_divider, R.color.divider_exercise_report_stat_with_bg);
            getThemePlugin().applyBackgroundColor(this, R.id.position_divider_left, R.color.divider_exercise_report_stat_with_bg);
            getThemePlugin().applyBackgroundColor(this, R.id.position_divider_right, R.color.divider_exercise_report_stat_with_bg);

            // In position mode the detail row falls back to the report background, and its
            // dividers use the without-background color to match setStatHasBg(false) on its items.
            getThemePlugin().applyBackgroundColor(this, R.id.score_detail, R.color.bg_report);
            getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_left, R.color
                    .divider_exercise_report_stat_without_bg);
            getThemePlugin().applyBackgroundColor(this, R.id.detail_divider_right, R.color
                    .divider_exercise_report_stat_without_bg);
        }
    }

}
