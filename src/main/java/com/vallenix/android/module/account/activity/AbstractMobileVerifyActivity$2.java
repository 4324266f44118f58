package com.vallenix.android.module.account.activity;

import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.StringUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.VerificationCodeRequest;

final class AbstractMobileVerifyActivity$2 extends VerificationCodeRequest {
    private AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$2(AbstractMobileVerifyActivity abstractMobileVerifyActivity, String str, int i) {
        super(str, i);
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    protected final void onSuccess(String str) {
        super.onSuccess(str);
        UiUtils.showToast(StringUtils.tipMobileVerifyCodeSent);
        Statistics2 instance = Statistics2.getInstance();
        this.activity.getBaseContext();
        instance.onResume();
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
    protected final boolean onHttpStatusException(HttpStatusException httpStatusException) {
        boolean onHttpStatusException = super.onHttpStatusException(httpStatusException);
        if (onHttpStatusException) {
            Statistics2 instance = Statistics2.getInstance();
            this.activity.getBaseContext();
            instance.logError("fb_retrieve_phone_verify_resend_fail", httpStatusException);
        }
        return onHttpStatusException;
    }

    @Override
    protected final void onFailed(NetworkException networkException) {
        Statistics2 instance = Statistics2.getInstance();
        this.activity.getBaseContext();
        instance.logError("fb_retrieve_phone_verify_resend_fail", networkException);
        super.onFailed(networkException);
    }

    @Override
    protected final void onFinish() {
        super.onFinish();
        AbstractMobileVerifyActivity.restartTicker(this.activity, 60);
    }
}
