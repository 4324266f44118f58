/*
 * An alert dialog with a fixed title and message about last year's interview score line, shown in
 * a left-aligned custom layout with no buttons. customizeView makes a tap on the surrounding root
 * container dismiss the dialog through mContextDelegate. Taps on the dialog body go to a listener
 * that does nothing.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.R;

public class JamReportHeader$InterviewLineHelpDialog extends DefaultAlertDialogFragment {

    @Override
    protected final String getNegativeText() {
        // Both button texts are null, so dismissal is wired in customizeView instead of through a
        // button.
        return null;
    }

    @Override
    protected final String getPositiveText() {
        return null;
    }

    @Override
    protected final String getTitle() {
        return "去年进面分数线";
    }

    @Override
    protected final String getMessage() {
        return "去年进入该岗位的最低笔试分数线(行测+申论)";
    }

    @Override
    protected final void customizeView(View view) {
        // The body gets its own listener so that taps on it are consumed there and are not taken
        // as taps on the root container.
        view.findViewById(R.id.dialog_container).setOnClickListener(new BodyClickListener(this));
        view.findViewById(R.id.root_container).setOnClickListener(new OutsideClickListener(this));
    }

    @Override
    protected final int getCustomLayoutId() {
        return R.layout.alert_dialog_text_align_left;
    }

    static final class BodyClickListener implements View.OnClickListener {
        BodyClickListener(JamReportHeader$InterviewLineHelpDialog dialog) {
        }

        @Override
        public final void onClick(View view) {
            // 拦截对话框区域内的点击，不做任何处理
        }
    }

    static final class OutsideClickListener implements View.OnClickListener {
        private JamReportHeader$InterviewLineHelpDialog dialog;

        OutsideClickListener(JamReportHeader$InterviewLineHelpDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Dismisses through the context delegate by dialog class.
            this.dialog.mContextDelegate.dismissDialog(JamReportHeader$InterviewLineHelpDialog.class);
        }
    }
}
