/*
 * Footer of the paper report: a vertical layout that inflates a capacity panel and a divider and
 * colors them for the report theme.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.UiUtils;

public class ReportFooter
        extends FbLinearLayout
        implements IThemable {
    @ViewId(R.id.capacity_panel)
    public CapacityPanel capacityPanel;
    @ViewId(R.id.divider)
    public View dividerView;

    public ReportFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportFooter(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
        super.init(context, inflater, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        // The ViewId fields exist only after inflation, so injection comes last.
        inflater.inflate(R.layout.view_paper_report_footer, this);
        // 15 dp of top padding separates the footer from the content above.
        setPadding(0, UiUtils.dpToPx(15), 0, 0);
        Injector.inject(this, this);
    }

    @Override
    public void applyTheme() {
        // Parent theming runs first, then the divider and the footer background take the report
        // colors.
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.id.divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.color.bg_report);
    }
}
