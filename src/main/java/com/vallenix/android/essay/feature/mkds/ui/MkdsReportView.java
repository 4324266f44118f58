/*
 * Inflates a fixed report list-item layout into itself and exposes its title, time,
 * waiting-for-report text and right arrow as public fields for callers to set. Unlike
 * MkdsInfoView, it installs no click handling. Each constructor runs the same lookup, so creation
 * from XML and from code behave alike.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;

public class MkdsReportView extends LinearLayout {
    public TextView titleView;
    public TextView timeView;
    public TextView waitReportView;
    public ImageView arrowView;
    
    public MkdsReportView(final Context context) {
        super(context);
        initView();
    }
    
    public MkdsReportView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }
    
    public MkdsReportView(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        initView();
    }
    
    /**
     * Attaches the inflated layout to this view before the lookups, so findViewById searches its
     * children; the title and time ids match the ones MkdsInfoView looks up.
     */
    private void initView() {
        ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.view_item_mkds_report, this, true);
        this.titleView = (TextView)this.findViewById(R.id.mkds_detail_title);
        this.timeView = (TextView)this.findViewById(R.id.mkds_detail_time);
        this.waitReportView = (TextView)this.findViewById(R.id.mkds_wait_report);
        this.arrowView = (ImageView)this.findViewById(R.id.right_arrow);
    }
}
