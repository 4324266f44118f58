package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.AppUtils;
import unnamed.RequestFlags;
import unnamed.RsaUtils;
import unnamed.Statistics2;

final class AbstractMobileVerifyActivity$6 implements View.OnClickListener {
    private AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$6(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        Statistics2 instance = Statistics2.getInstance();
        this.activity.getBaseContext();
        instance.onResume();
        try {
            String str = this.activity.phone + ":" + Long.toString(System.currentTimeMillis());
            String encrypted = RsaUtils.encrypt(str);
            AbstractMobileVerifyActivity.updateViews(this.activity, 60, this.activity.previousText.length());
            new AbstractMobileVerifyActivity$2(this.activity, encrypted, this.activity.getVerifyType()).call(this.activity);
            if (this.activity.getVerifyType() == RequestFlags.REGISTER) {
                this.activity.resendCount = this.activity.resendCount + 1;
            }
        } catch (Exception e) {
            AppUtils.handleException(this.activity, e);
        }
    }
}
