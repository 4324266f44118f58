/*
 * Shows an exercise report's name and creation time beneath fixed captions, in a vertical layout
 * with 10 dp side padding. Setup in init inflates the layout, injects the two caption fields and
 * sets their text. render later fills the value views from a report, and applyTheme colours all
 * four text views gray over the report card background. Value views are looked up by id on each
 * call, while caption views are held in fields.
 */
package com.vallenix.android.essay.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;

import unnamed.TimeFormatter;
import unnamed.UiUtils;

public class ReportTitleView extends FbLinearLayout implements IThemable {

    @ViewId(R.id.label_time)
    private TextView timeLabelView;

    @ViewId(R.id.label_title)
    private TextView titleLabelView;

    public ReportTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTitleView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // The layout must be inflated into this view before the injection below, because the
        // annotated caption views come from it.
        inflater.inflate(R.layout.view_report_title, this);
        setOrientation(LinearLayout.VERTICAL);

        int p = UiUtils.dpToPx(10);
        setPadding(p, 0, p, 0);

        // Fills the @ViewId fields. This must come before the setText calls just after it, which
        // dereference those fields.
        Injector.inject(this, this);

        timeLabelView.setText("交卷时间：");
        titleLabelView.setText("练习类型：");
    }

    public void render(ExerciseReport report) {
        titleView().setText(report.getName());
        // The report name goes in unchanged, and the created time is formatted by TimeFormatter.
        timeView().setText(TimeFormatter.formatDateTime(report.getCreatedTime()));
    }

    /**
     * Found by id on each call through the inherited textView helper rather than kept in a field.
     */
    public TextView titleView() {
        return textView(R.id.text_title);
    }

    public TextView timeView() {
        return textView(R.id.text_time);
    }

    public TextView titleLableView() {
        return titleLabelView;
    }

    public TextView timeLabelView() {
        return timeLabelView;
    }

    @Override
    public void applyTheme() {
        ThemePlugin themePlugin = ThemePlugin.getInstance();
        themePlugin.applyTextColor(timeLabelView, R.color.text_gray);
        themePlugin.applyTextColor(titleLabelView, R.color.text_gray);
        // These overloads colour views found by id inside this layout, which are the value views
        // that render fills.
        themePlugin.applyTextColor(this, R.id.text_time, R.color.text_gray);
        themePlugin.applyTextColor(this, R.id.text_title, R.color.text_gray);
        themePlugin.applyBackgroundColor(this, R.color.bg_report_answer_card);
    }
}
