/*
 * A list-row view that inflates view_item_jam_report and binds one JamBriefReport. It shows the
 * subject as title, the exam-time prefix followed by the formatted start-to-end range, and either
 * a waiting label or a right arrow. bind takes the jam status separately because a negative score
 * alone does not decide which of the two appears.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;

import unnamed.TimeFormatter;

public class JamReportView extends LinearLayout {
    private TextView titleView;
    private TextView timeView;
    private TextView waitReportView;
    private ImageView arrowView;

    public JamReportView(Context context) {
        super(context);
        initView();
    }

    public JamReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JamReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_item_jam_report, this, true);
        titleView = (TextView) findViewById(R.id.jam_detail_title);
        timeView = (TextView) findViewById(R.id.jam_detail_time);
        waitReportView = (TextView) findViewById(R.id.jam_wait_report);
        arrowView = (ImageView) findViewById(R.id.right_arrow);
    }

    public final void bind(JamBriefReport reportData, int status) {
        // A null report changes nothing, so the row keeps whatever it showed before.
        if (reportData != null) {
            titleView.setText(reportData.getSubject());

            String timeText = getResources().getString(R.string.jam_exam_time);
            timeText += TimeFormatter.formatDateTimeRange(reportData.getStartTime(), reportData.getEndTime());
            timeView.setText(timeText);
            // Same rule as the history item click listener: a score of 0 or more, or status 1022,
            // shows the arrow. Score -1 with status 22 shows the waiting label and hides the
            // arrow.
            if (!(reportData.getScore() < 0.0) || (status == 1022)) {
                waitReportView.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                waitReportView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
            }
        }
    }
}
