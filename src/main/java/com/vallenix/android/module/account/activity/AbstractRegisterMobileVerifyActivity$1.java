package com.vallenix.android.module.account.activity;

import com.vallenix.android.business.common.model.User;

import unnamed.NetworkException;
import unnamed.StringUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;
import unnamed.UserAuthRequest;
import unnamed.UserManager;

final class AbstractRegisterMobileVerifyActivity$1 extends UserAuthRequest {
    private AbstractRegisterMobileVerifyActivity activity;
    private String phone;
    private String encryptedPassword;

    AbstractRegisterMobileVerifyActivity$1(AbstractRegisterMobileVerifyActivity abstractRegisterMobileVerifyActivity, String str, String str2, String str3, String str4, String str5) {
        super(str, str2, str3);
        this.activity = abstractRegisterMobileVerifyActivity;
        this.phone = str4;
        this.encryptedPassword = str5;
    }

    @Override
    protected final void onSuccess(User user) {
        onUserLoaded(user);
    }

    @Override
    protected final void onConflict() {
        this.activity.dialogManager.dismissDialog(AbstractMobileVerifyActivity$IdentifyDialog.class);
        UiUtils.showToast(StringUtils.tipMobileConflict);
    }

    @Override
    protected final void onTimeout() {
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        this.activity.dialogManager.dismissDialog(AbstractMobileVerifyActivity$IdentifyDialog.class);
        UiUtils.showToast(StringUtils.tipVeriCodeOutdate);
    }

    @Override
    protected final void onUnauthorized() {
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        this.activity.dialogManager.dismissDialog(AbstractMobileVerifyActivity$IdentifyDialog.class);
        UiUtils.showToast(this.activity, StringUtils.tipVeriCodeError);
    }

    @Override
    protected final void onUserLoaded(User user) {
        super.onUserLoaded(user);
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        UserManager.getInstance().login(this.phone, user);
        UserManager.getInstance().setPassword(this.encryptedPassword);
        this.activity.dialogManager.dismissDialog(AbstractMobileVerifyActivity$IdentifyDialog.class);
        UiUtils.showToast("验证通过");
        Statistics2 instance2 = Statistics2.getInstance();
        instance2.onResume();
        this.activity.onVerifySuccess();
    }

    @Override
    protected final void onFailed(NetworkException networkException) {
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        super.onFailed(networkException);
        this.activity.dialogManager.dismissDialog(AbstractMobileVerifyActivity$IdentifyDialog.class);
    }
}
