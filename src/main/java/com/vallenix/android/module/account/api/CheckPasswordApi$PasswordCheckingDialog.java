/*
 * Loading dialog for the password-existence request, supplying a null message instead of text.
 */
package com.vallenix.android.module.account.api;

import com.vallenix.android.dialog.ProgressDialogFragment;

public class CheckPasswordApi$PasswordCheckingDialog extends ProgressDialogFragment {
    @Override
    protected final String getLoadingMessage() {
        return null;
    }
}
