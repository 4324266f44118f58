/*
 * Progress dialog shown during the password change call, titled with a fixed literal rather than a
 * resource.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;

public class PasswordResetActivity$EditPasswordDialog extends ProgressDialogFragment {
    @Override
    protected final String getDialogTitle() {
        return "正在修改密码";
    }
}
