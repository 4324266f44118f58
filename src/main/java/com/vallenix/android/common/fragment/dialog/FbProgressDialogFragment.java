/*
 * Builds a progress dialog from AppUtils' style and layout, titles its ProgressView with
 * getDialogTitle, and leaves the rest of the behaviour to FbDialogFragment.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.ProgressView;

import unnamed.AppUtils;
import unnamed.DefaultResIds;

/**
 * 只具有ProgressDialog属性的DialogFragment。
 * 
 * @see FbDialogFragment
 */
public abstract class FbProgressDialogFragment extends FbDialogFragment {
    @Override
    public Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), AppUtils.progressDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getFbActivity());
        View view = inflater.inflate(AppUtils.progressDialogLayout, null);
        dialog.setContentView(view);
        // isCancelable() reflects the cancelable() value the base set in onCreate; touching
        // outside never dismisses it.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);
        ProgressView progressBar = (ProgressView) dialog.findViewById(DefaultResIds.progressView);
        progressBar.setTitle(getDialogTitle());
        return dialog;
    }
    
    /**
     * Defaults to the AppUtils title string resource; override for a custom title.
     */
    protected String getDialogTitle() {
        return getString(AppUtils.progressDialogTitle);
    }
}
