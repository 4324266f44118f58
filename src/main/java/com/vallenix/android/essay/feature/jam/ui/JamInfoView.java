/*
 * Inflates view_item_jam_info into itself and exposes the title, time, enter-exam and divider
 * views as public fields for callers to fill. A tap anywhere on the main container is forwarded to
 * the DefaultCallback given through setItemOnClickListener. Every constructor runs the same
 * initView, so subclasses get the same layout and wiring.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.DefaultCallback;

/**
 *功能：全站模考信息View
 */
public class JamInfoView extends LinearLayout {

    /**
     * Package-visible so ContainerClickListener can read it at tap time; it may stay null.
     */
    DefaultCallback itemClickListener;
    private ViewGroup mainContainer;

    public TextView titleView;
    public TextView timeView;
    public TextView enterExamView;
    public View dividerView;

    public JamInfoView(Context context) {
        super(context);
        initView();
    }

    public JamInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JamInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below search inside it.
        inflater.inflate(R.layout.view_item_jam_info, this, true);
        mainContainer = (ViewGroup) findViewById(R.id.main_container);
        titleView = (TextView) findViewById(R.id.jam_detail_title);
        timeView = (TextView) findViewById(R.id.jam_detail_time);
        enterExamView = (TextView) findViewById(R.id.jam_enter_exam);
        dividerView = findViewById(R.id.divider);

        mainContainer.setOnClickListener(new ContainerClickListener(this));
    }

    public void setItemOnClickListener(DefaultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static final class ContainerClickListener implements View.OnClickListener {
        private JamInfoView jamInfoView;

        ContainerClickListener(JamInfoView jamInfoView) {
            this.jamInfoView = jamInfoView;
        }

        @Override
        public final void onClick(View view) {
            // With no callback the tap is ignored; the field is read on each tap, so a callback
            // set later still takes effect.
            if (this.jamInfoView.itemClickListener != null) {
                this.jamInfoView.itemClickListener.onComplete();
            }
        }
    }
}
