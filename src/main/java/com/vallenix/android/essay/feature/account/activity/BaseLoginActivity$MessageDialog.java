/*
 * Alert dialog that displays the "message" argument and returns null for the negative button
 * label.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.fragment.dialog.AlertDialogFragment;

public class BaseLoginActivity$MessageDialog extends AlertDialogFragment {
    @Override
    protected String getMessage() {
        return getArguments().getString("message");
    }

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
}
