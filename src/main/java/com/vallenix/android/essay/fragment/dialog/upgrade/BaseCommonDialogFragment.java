/*
 * Builds a translucent dialog from a shared layout that has a positive and a negative button, and
 * leaves the body to subclasses through bindDialogContent. The inflate hook first runs the
 * superclass step, then lets the subclass fill the content, and only then labels the buttons OK
 * and Cancel and wires them. OK only dismisses the dialog, while Cancel goes through
 * dismissAndCancel so that onCancel also runs.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.essay.R;

public abstract class BaseCommonDialogFragment extends FbDialogFragment {
    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), R.style.TranslucentStatusDialog);
        View contentView = LayoutInflater.from(getFbActivity()).inflate(R.layout.view_common_dialog, null);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);

        // The subclass binds its content before the buttons are labeled, so anything it writes
        // into the button views is overwritten with OK and Cancel.
        bindDialogContent(dialog);

        TextView mPositiveView = ((TextView) dialog.findViewById(R.id.btn_positive));
        mPositiveView.setText(getString(R.string.ok));
        TextView mNegtiveView = ((TextView) dialog.findViewById(R.id.btn_negative));
        mNegtiveView.setText(getString(R.string.cancel));

        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mNegtiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndCancel();
            }
        });

    }

    protected abstract void bindDialogContent(Dialog dialog);

    /**
     * The dialog is dismissed with state loss allowed first and onCancel is called after, so a
     * cancel still works when the host state has already been saved.
     */
    protected final void dismissAndCancel() {
        dismissAllowingStateLoss();
        onCancel();
    }

}
