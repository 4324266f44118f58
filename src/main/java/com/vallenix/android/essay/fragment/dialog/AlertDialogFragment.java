/*
 * Alert dialog whose only change to FbAlertDialogFragment is supplying a DialogFragmentDelegate
 * that wraps itself.
 */
package com.vallenix.android.essay.fragment.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

import unnamed.DialogFragmentDelegate;

public class AlertDialogFragment extends FbAlertDialogFragment {
    @Override
    protected DialogFragmentDelegate onCreateDelegate() {
        return new DialogFragmentDelegate(this);
    }
}
