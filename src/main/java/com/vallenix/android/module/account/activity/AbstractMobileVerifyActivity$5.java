package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.AppUtils;
import unnamed.DigestUtils;
import unnamed.RsaUtils;
import unnamed.Statistics2;

final class AbstractMobileVerifyActivity$5 implements View.OnClickListener {
    private AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$5(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        try {
            String str = "acme" + this.activity.phone;
            String valueOf = String.valueOf(DigestUtils.hash(str));
            String substring = valueOf.substring(valueOf.length() - 6);
            String str2 = this.activity.phone + ":" + Long.toString(System.currentTimeMillis()) + ":" + substring;
            new AbstractMobileVerifyActivity$3(this.activity, RsaUtils.encrypt(str2), this.activity.getVerifyType()).call(this.activity);
        } catch (Exception e) {
            AppUtils.handleException(this.activity, e);
        }
    }
}
