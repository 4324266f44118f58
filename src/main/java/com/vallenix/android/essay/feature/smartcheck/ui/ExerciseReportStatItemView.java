/*
 * Shows one statistic in a report: a label, a numeric content view, a unit and an optional help
 * icon, stacked vertically and centred. Label and unit can come from ReportStatItem attributes in
 * XML or from the setters. The theme colours depend on two pieces of state, the help icon's
 * visibility and statHasBg, so the setters that change either one call applyTheme again.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.essay.R;

import unnamed.ReportStyleables;

public class ExerciseReportStatItemView extends FbLinearLayout {
    @ViewId(R.id.text_label)
    private TextView labelView;
    @ViewId(R.id.text_content)
    MagicIntView contentView;
    @ViewId(R.id.text_unit)
    private TextView unitView;
    @ViewId(R.id.help_icon)
    public ImageView helpIcon;
    private boolean statHasBg = false;

    public ExerciseReportStatItemView(Context context) {
        super(context);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_exercise_report_stat_item, this, true);
        Injector.inject(this, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Index 0 holds the label and index 1 the unit; an attribute left out of the XML yields
        // null.
        TypedArray array = context.obtainStyledAttributes(attrs, ReportStyleables.ReportStatItem, 0, 0);
        labelView.setText(array.getString(0));
        unitView.setText(array.getString(1));
        array.recycle();
    }

    public final void setContentAndUnit(String content, String unit) {
        setContent(content);
        setUnit(unit);
    }

    public final void setHelpIconVisible(boolean visible) {
        // applyTheme sets the help image only while the icon is visible, so it runs again after
        // the icon is shown.
        if (visible) {
            helpIcon.setVisibility(View.VISIBLE);
            applyTheme();
        } else {
            helpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Turning this off stops the recolouring but keeps any colours already applied.
     */
    public void setStatHasBg(boolean statHasBg) {
        this.statHasBg = statHasBg;
        applyTheme();
    }


    public final void setLabel(String label) {
        labelView.setText(label);
    }

    public final void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Package-private; code outside the package sets the unit together with the content through
     * setContentAndUnit.
     */
    void setUnit(String unit) {
        unitView.setText(unit);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (helpIcon.getVisibility() == View.VISIBLE) {
            getThemePlugin().applyImageResource(helpIcon, R.drawable.help_yellow);
        }

        if (statHasBg) {
            getThemePlugin().applyTextColor(labelView, R.color.text_report_stat_label_with_bg);
            getThemePlugin().applyTextColor(unitView, R.color.text_report_stat_value_with_bg);
            getThemePlugin().applyTextColor(contentView, R.color.text_report_stat_value_with_bg);
        }
    }
}
