package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.SendVerifyCodeApi;
import unnamed.UiUtils;

/**
 * Sends the register verification code and, on success, moves to the verify screen with the
 * number, code and password.
 */
final class RegisterMobileActivity$5
        extends SendVerifyCodeApi {

    private RegisterMobileActivity activity;

    RegisterMobileActivity$5(RegisterMobileActivity activity,
                                       String mobilePhone, int registerType) {
        super(mobilePhone, registerType);

        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object verifyCode) {
        super.onSuccess((String) verifyCode);
        // Reuses this activity's own intent so any extras it carried go on to the next screen
        // along with the new ones.
        Intent intent = activity.getIntent();
        BaseActivity baseActivity = activity;
        // The number and password are read from the inputs now, when the code has arrived.
        String phoneNumber = RegisterMobileActivity.getMobileInput(activity).getInputText();
        String password = RegisterMobileActivity.getPasswordInput(activity).getInputText();
        intent.setClass(baseActivity, RegisterMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("verification_code", (String) verifyCode);
        intent.putExtra("password", password);
        ActivityUtils.startActivity(baseActivity, intent, true);
    }

    @Override
    protected final void showTooFrequentTip() {
        UiUtils.showToast(R.string.tip_mobile_verify_code_too_frequently);
    }

    @Override
    protected final void showConflictTip() {
        UiUtils.showToast(R.string.tip_mobile_conflict);
    }

    @Override
    protected final void showAccountNotExistTip() {
        UiUtils.showToast(R.string.tip_account_not_exist);
    }

    @Override
    protected final void onFailed(ApiException error) {
        super.onFailed(error);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        // Closes the sending dialog opened by the mobile check, whatever the outcome.
        activity.dialogManager.dismissDialog(RegisterMobileActivity$SendVeriCodeDialog.class);
    }
}
