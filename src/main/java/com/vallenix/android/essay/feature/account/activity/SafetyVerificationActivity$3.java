package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;

import com.vallenix.android.essay.R;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.CommonUtils;
import unnamed.HttpStatusException;
import unnamed.LoginApi;
import unnamed.UiUtils;

/**
 * Logs in again with the current account and the encrypted password to confirm identity before
 * changing the bound phone.
 */
final class SafetyVerificationActivity$3 extends LoginApi {
    private SafetyVerificationActivity activity;

    SafetyVerificationActivity$3(SafetyVerificationActivity safetyVerificationActivity, int accountType, String account, String password) {
        super(accountType, account, password);
        this.activity = safetyVerificationActivity;
    }

    @Override
    protected final void onSuccess(Object o) {
        // On success this screen stays open; the user goes straight on to entering the new number.
        ActivityUtils.startActivity((Context) this.activity, NewPhoneNumberActivity.class);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Shown here and dismissed in onFinish, so the dialog is always closed once the request
        // ends.
        this.activity.dialogDelegate.showDialog(SafetyVerificationActivity$LoginingDialog.class, null);
    }

    @Override
    public final void onFailed(ApiException error) {
        super.onFailed(error);
        UiUtils.showToast(R.string.user_center_tip_verify_fail);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        this.activity.dialogDelegate.dismissDialog(SafetyVerificationActivity$LoginingDialog.class);
    }

    /**
     * A 401 status means a wrong password. It is handled here, and returning true marks it as
     * handled.
     */
    @Override
    public final boolean onHttpStatusException(HttpStatusException e) {
        if (CommonUtils.getHttpStatusCode((Throwable) e) == 401) {
            // Dismissed here as well as in onFinish; the dismiss in onFinish covers every other
            // outcome.
            this.activity.dialogDelegate.dismissDialog(SafetyVerificationActivity$LoginingDialog.class);
            UiUtils.showToast(R.string.user_center_tip_password_wrong);
            return true;
        }
        UiUtils.showToast(R.string.user_center_tip_verify_fail);
        // Returning false leaves other status errors to the default handling, after the generic
        // failure toast.
        return false;
    }
}
