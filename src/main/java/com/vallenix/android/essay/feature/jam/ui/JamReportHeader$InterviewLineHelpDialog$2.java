package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;

/**
 * A click outside the dialog body closes the dialog.
 */
final class JamReportHeader$InterviewLineHelpDialog$2 implements View.OnClickListener {
    private JamReportHeader$InterviewLineHelpDialog dialog;

    JamReportHeader$InterviewLineHelpDialog$2(JamReportHeader$InterviewLineHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.mContextDelegate.dismissDialog(JamReportHeader$InterviewLineHelpDialog.class);
    }
}
