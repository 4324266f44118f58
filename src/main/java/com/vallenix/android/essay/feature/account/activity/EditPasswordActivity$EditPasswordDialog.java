/*
 * Progress dialog for a password change, showing fixed Chinese text rather than a string resource.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class EditPasswordActivity$EditPasswordDialog extends ProgressDialogFragment {
    @Override
    protected final String getProgressText() {
        return "正在修改密码";
    }
}
