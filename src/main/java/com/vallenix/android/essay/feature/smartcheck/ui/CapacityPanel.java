/*
 * Panel holding a capacity label, a description and a CapacityListView, which also acts as an
 * ImpressionTarget. onImpression starts its CapacityPanelAnimator, and isTrackable turns false
 * once the animator's scheduled flag is set. getHeightTolerance returns a pixel slack built from
 * one section margin plus two shared margins.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.AppRuntime;
import unnamed.CapacityPanelAnimator;
import unnamed.ImpressionTarget;
import unnamed.MarginHelper;

public class CapacityPanel extends FbLinearLayout implements ImpressionTarget {
    @ViewId(R.id.label_capacity)
    private TextView capacityLabel;
    @ViewId(R.id.capacity_list)
    public CapacityListView capacityListView;

    private CapacityPanelAnimator animator;

    public CapacityPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor creates the animator, so onImpression and isTrackable can rely on it
        // once construction is done.
        animator = new CapacityPanelAnimator(this, (byte) 0);
    }

    public CapacityPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new CapacityPanelAnimator(this, (byte) 0);
    }

    public CapacityPanel(Context context) {
        super(context);
        animator = new CapacityPanelAnimator(this, (byte) 0);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_capacity_panel, this);
        Injector.inject(this, this);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onImpression() {
        animator.start();
    }

    @Override
    public final boolean isTrackable() {
        return !animator.scheduled;
    }

    @Override
    public final int getHeightTolerance() {
        // The sum of report_section_margin_v, read from the application's resources, plus
        // MarginHelper.marginEdge and MarginHelper.marginNormal.
        return AppRuntime.getInstance().getApplication().getResources().getDimensionPixelSize(R.dimen.report_section_margin_v) + MarginHelper.marginEdge + MarginHelper.marginNormal;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(capacityLabel, R.color.text_report_section_title);
        // Colours the child with id text_capacity_desc that is found inside this panel.
        getThemePlugin().applyTextColor(this, R.id.text_capacity_desc, R.color.text_report_section_desc);
    }
}
