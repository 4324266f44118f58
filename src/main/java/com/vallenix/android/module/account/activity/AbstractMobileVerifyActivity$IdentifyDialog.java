/*
 * Progress dialog shown while a code is being checked; its message switches to the
 * quick-verification text once quickVerifyUsed is true.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;

public class AbstractMobileVerifyActivity$IdentifyDialog extends ProgressDialogFragment {
    @Override
    protected final String getMessage() {
        return AbstractMobileVerifyActivity.quickVerifyUsed ? "正在快速验证" : "正在验证";
    }
}
