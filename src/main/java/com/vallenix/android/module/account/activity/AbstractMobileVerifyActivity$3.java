package com.vallenix.android.module.account.activity;

import android.os.Handler;

import unnamed.NetworkException;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.VerificationCodeRequest;

final class AbstractMobileVerifyActivity$3 extends VerificationCodeRequest {
    final AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$3(AbstractMobileVerifyActivity abstractMobileVerifyActivity, String str, int i) {
        super(str, i);
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    protected final void onSuccess(String str) {
        super.onSuccess(str);
        this.activity.quickVerifyCode = str;
        if (this.activity.quickVerifyCode != null) {
            AbstractMobileVerifyActivity.quickVerifyUsed = true;
            this.activity.dialogManager.showDialog(AbstractMobileVerifyActivity$IdentifyDialog.class, null);
            // Submit the received code after a short delay
            new Handler().postDelayed(new AbstractMobileVerifyActivity$3$1(this), 1000);
            return;
        }
        UiUtils.showToast("快速验证失败，请重试");
    }

    @Override
    protected final void onConflict() {
        UiUtils.showToast(StringUtils.tipMobileVerifyCodeTooFrequently);
    }

    @Override
    protected final void onPreconditionFailed() {
        UiUtils.showToast(StringUtils.tipMobileConflict);
    }

    @Override
    protected final void onNotFound() {
        UiUtils.showToast(StringUtils.tipAccountNotExist);
    }

    @Override
    protected final void onFailed(NetworkException networkException) {
        super.onFailed(networkException);
    }
}
