/*
 * Supplies a help alert to DefaultAlertDialogFragment: a fixed title and message, null labels for
 * both buttons and a left-aligned text layout. setCustomAction wires the layout so that a tap on
 * the surrounding root container closes the dialog.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.app.Dialog;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;

public class MkdsReportHeader$InterviewLineHelpDialog extends DefaultAlertDialogFragment
{
    @Override
    protected String getPositiveButtonLabel() {
        return null;
    }
    
    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
    
    @Override
    protected String getTitle() {
        return "\u53bb\u5e74\u8fdb\u9762\u5206\u6570\u7ebf";
    }
    
    @Override
    protected String getMessage() {
        return "\u53bb\u5e74\u8fdb\u5165\u8be5\u5c97\u4f4d\u7684\u6700\u4f4e\u7b14\u8bd5\u5206\u6570\u7ebf(\u884c\u6d4b+\u7533\u8bba)";
    }
    
    /**
     * Replaces the base layout; setCustomAction looks up dialog_container and root_container in
     * it, so both ids must exist in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.alert_dialog_text_align_left;
    }
    
    @Override
    protected void setCustomAction(final View view, final Dialog dialog) {
        // clicks inside the dialog are swallowed; clicks outside it dismiss the dialog
        view.findViewById(R.id.dialog_container).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
            }
        });
        view.findViewById(R.id.root_container).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                // Asks the base class's context delegate to dismiss the dialog it knows by this
                // class, rather than calling dismiss on this fragment directly.
                MkdsReportHeader$InterviewLineHelpDialog.this.mContextDelegate.dismissDialog(MkdsReportHeader$InterviewLineHelpDialog.class);
            }
        });
    }
}
