/*
 * Progress dialog with a fixed sending label, shown while mobile registration and
 * verification-code requests run.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class RegisterMobileActivity$SendVeriCodeDialog
        extends ProgressDialogFragment {

    @Override
    protected final String getProgressText() {
        return "正在发送";
    }
}
