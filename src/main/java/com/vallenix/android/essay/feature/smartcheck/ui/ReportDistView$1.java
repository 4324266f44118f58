package com.vallenix.android.essay.feature.smartcheck.ui;

/**
 * Requests a redraw of the chart for the next animation frame.
 */
final class ReportDistView$1 implements Runnable {

    private ReportDistView view;

    ReportDistView$1(ReportDistView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
