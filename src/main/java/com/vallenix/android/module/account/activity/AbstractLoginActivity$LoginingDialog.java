/*
 * Progress dialog shown while a login request runs, titled with the string resource that
 * LoginSupport.loggingInTitleId names.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import unnamed.LoginSupport;

public class AbstractLoginActivity$LoginingDialog extends FbProgressDialogFragment {
    @Override
    protected final String getDialogTitle() {
        return getString(LoginSupport.loggingInTitleId);
    }
}
