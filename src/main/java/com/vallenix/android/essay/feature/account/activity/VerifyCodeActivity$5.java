package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.CheckVerifyCodeApi;
import unnamed.UiUtils;

/**
 * Checks the entered code. On success the current-phone flow moves on to entering a new number,
 * and the new-phone flow goes on to rebind the account.
 */
final class VerifyCodeActivity$5 extends CheckVerifyCodeApi {
    private String phoneNumber;
    private VerifyCodeActivity activity;
    private String verifyCode;

    VerifyCodeActivity$5(VerifyCodeActivity verifyCodeActivity, String verifyToken, String token, String phoneNumber, String verifyCode) {
        super(verifyToken, token);
        this.activity = verifyCodeActivity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    @Override
    protected final void onCodeExpired() {
        UiUtils.showToast(R.string.tip_veri_code_outdate);
        // Clears the field, which also disables the finish button through the watcher.
        this.activity.verifyCodeView.setText("");
    }

    @Override
    protected final void onCodeError() {
        UiUtils.showToast(R.string.tip_veri_code_error);
        this.activity.verifyCodeView.setText("");
    }

    @Override
    protected final void onSuccess(Object result) {
        super.onSuccess((Void) result);
        if (this.activity.fromPage.equals("page.newPhoneNumber")) {
            // changeBoundAccount opens a second progress dialog while this request's onFinish is
            // still pending.
            this.activity.changeBoundAccount(this.phoneNumber, this.verifyCode);
        } else if (this.activity.fromPage.equals("page.account")) {
            ActivityUtils.startActivity((Context) this.activity, NewPhoneNumberActivity.class);
        }
    }

    @Override
    protected final void onFailed(ApiException exception) {
        super.onFailed(exception);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Closes the dialog opened in checkVerifyCode.
        this.activity.dialogDelegate.dismissDialog(ProgressDialogFragment.class);
    }
}
