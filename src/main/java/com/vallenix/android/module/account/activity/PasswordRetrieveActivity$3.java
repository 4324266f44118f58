package com.vallenix.android.module.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import unnamed.EmailVerifyRequest;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;

/**
 * Email path. The account is kept for the success message.
 */
final class PasswordRetrieveActivity$3 extends EmailVerifyRequest {
    private PasswordRetrieveActivity activity;
    private String account;

    PasswordRetrieveActivity$3(PasswordRetrieveActivity vh, String str, String str2) {
        super(str);
        this.activity = vh;
        this.account = str2;
    }

    @Override
    protected final void onSuccess(Void data) {
        Statistics2.getInstance().onResume();
        // After success nothing is left to do here, so the screen closes.
        UiUtils.showToastWithDuration(this.activity.getString(StringUtils.retrievePasswordEmailSuccessTip, new Object[]{this.account}), 1);
        this.activity.finish();
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return PasswordRetrieveActivity$RetrievePasswordDialog.class;
    }

    /**
     * An unknown account shows a toast and keeps the screen open.
     */
    @Override
    protected final void onNotFound() {
        UiUtils.showToast(this.activity, StringUtils.tipAccountNotExist);
    }
}
