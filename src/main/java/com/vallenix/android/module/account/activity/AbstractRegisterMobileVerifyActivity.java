package com.vallenix.android.module.account.activity;

import android.os.Bundle;

import com.vallenix.android.router.annotation.RequestParam;

import unnamed.AppUtils;
import unnamed.RequestFlags;
import unnamed.RsaUtils;
import unnamed.Statistics2;

public abstract class AbstractRegisterMobileVerifyActivity extends AbstractMobileVerifyActivity {
    @RequestParam
    String password;

    protected abstract void onVerifySuccess();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        quickVerifyBlocked = false;
    }

    @Override
    protected final void submitVerifyCode(String str, String str2) {
        this.dialogManager.showDialog(AbstractMobileVerifyActivity$IdentifyDialog.class, null);
        String encrypt;
        try {
            encrypt = RsaUtils.encrypt(this.password);
        } catch (Exception e) {
            AppUtils.handleException(this, e);
            Statistics2.getInstance().onResume();
            return;
        }
        new AbstractRegisterMobileVerifyActivity$1(this, str, encrypt, str2, str, encrypt).call(this);
        Statistics2.getInstance().onResume();
    }

    @Override
    protected final int getVerifyType() {
        return RequestFlags.REGISTER;
    }
}
