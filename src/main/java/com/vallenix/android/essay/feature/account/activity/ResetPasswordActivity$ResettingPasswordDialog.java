/*
 * Progress dialog with the default label, used as ResetPasswordCall's loading dialog.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class ResetPasswordActivity$ResettingPasswordDialog
        extends ProgressDialogFragment {

}
