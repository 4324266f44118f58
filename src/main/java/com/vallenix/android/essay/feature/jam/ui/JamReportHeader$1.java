package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;

import unnamed.ReportHeaderClickListener;

/**
 * Passes a header click on to the listener; the header argument is not kept.
 */
public final class JamReportHeader$1
        implements View.OnClickListener {
    private ReportHeaderClickListener listener;

    public JamReportHeader$1(JamReportHeader jamReportHeader, ReportHeaderClickListener listener1) {
        listener = listener1;
    }

    @Override
    public final void onClick(View view) {
        listener.onHeaderClick();
    }
}
