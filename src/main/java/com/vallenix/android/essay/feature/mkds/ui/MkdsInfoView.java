/*
 * Builds a clickable list item by inflating a fixed layout into itself and exposing its title,
 * time, date and enter-exam text views as public fields for callers to fill. Each constructor runs
 * the same setup, so the view works whether it is created in code or from XML. A tap anywhere on
 * the main container is forwarded to a listener registered through setItemOnClickListener.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.OnMkdsItemClickListener;

public class MkdsInfoView extends LinearLayout {
    /**
     * Read at click time, so a listener set or replaced after construction takes effect on the
     * next tap; while it is null, taps do nothing.
     */
    OnMkdsItemClickListener itemClickListener;
    private ViewGroup mainContainer;
    public TextView titleView;
    public TextView timeView;
    public TextView dateView;
    public TextView enterExamView;

    public MkdsInfoView(final Context context) {
        super(context);
        initView();
    }

    public MkdsInfoView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public MkdsInfoView(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and the
     * findViewById lookups below search them.
     */
    private void initView() {
        ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.view_item_mkds_info, this, true);
        this.mainContainer = (ViewGroup) this.findViewById(R.id.main_container);
        this.titleView = (TextView) this.findViewById(R.id.mkds_detail_title);
        this.timeView = (TextView) this.findViewById(R.id.mkds_detail_time);
        this.dateView = (TextView) this.findViewById(R.id.mkds_detail_date);
        this.enterExamView = (TextView) this.findViewById(R.id.mkds_enter_exam);
        this.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (MkdsInfoView.this.itemClickListener != null) {
                    MkdsInfoView.this.itemClickListener.onItemClick();
                }
            }
        });
    }

    public void setItemOnClickListener(final OnMkdsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
