package com.vallenix.android.module.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.VerificationCodeRequest;

/**
 * Requests a verification code for the phone, using the encrypted token.
 */
final class PasswordRetrieveActivity$2 extends VerificationCodeRequest {
    private PasswordRetrieveActivity activity;

    PasswordRetrieveActivity$2(PasswordRetrieveActivity vh, String encryptedToken, int flags) {
        super(encryptedToken, flags);
        this.activity = vh;
    }

    @Override
    protected final void onSuccess(String data) {
        super.onSuccess(data);
        // The phone is saved as the account only after the code is sent.
        UserManager.getInstance().setAccount(this.activity.phone);
        Statistics2.getInstance().onResume();
        this.activity.gotoVerifyPage(this.activity.phone);
    }

    /**
     * A conflict still leads to the verify page.
     */
    @Override
    protected final void onConflict() {
        this.activity.gotoVerifyPageAgain(this.activity.phone);
    }

    /**
     * A failed precondition shows nothing and stays on this screen.
     */
    @Override
    protected final void onPreconditionFailed() {
    }

    @Override
    protected final void onNotFound() {
        UiUtils.showToast(StringUtils.tipAccountNotExist);
    }

    @Override
    protected final boolean onHttpStatusException(HttpStatusException e) {
        // Logged only when the base handler returns true. Its result is passed through unchanged.
        boolean result = super.onHttpStatusException(e);
        if (result) {
            Statistics2.getInstance().logError("fb_retrieve_phone_sendVerifyCode_fail", e);
        }
        return result;
    }

    @Override
    protected final void onFailed(NetworkException e) {
        // Network failures are logged before the base handling runs.
        Statistics2.getInstance().logError("fb_retrieve_phone_sendVerifyCode_fail", e);
        super.onFailed(e);
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        // Shares the code-sending dialog with the register screen.
        return RegisterMobileActivity.SendVeriCodeDialog.class;
    }
}
