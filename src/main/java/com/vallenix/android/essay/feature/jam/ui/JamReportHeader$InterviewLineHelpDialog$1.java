package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;

/**
 * Takes in clicks on the dialog body, so they do not reach the root and close it.
 */
final class JamReportHeader$InterviewLineHelpDialog$1 implements View.OnClickListener {
    JamReportHeader$InterviewLineHelpDialog$1(JamReportHeader$InterviewLineHelpDialog dialog) {
    }

    @Override
    public final void onClick(View view) {
        // 拦截对话框区域内的点击，不做任何处理
    }
}
