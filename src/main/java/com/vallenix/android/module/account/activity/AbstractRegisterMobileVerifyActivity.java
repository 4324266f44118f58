/*
 * Registration variant of the mobile verification screen. It reports the REGISTER verify type,
 * which also makes resends count toward hiding quick verification. To submit a code, it
 * RSA-encrypts the password and sends the phone, encrypted password and code in a
 * RegisterAuthCall. Each outcome of that call that is handled here dismisses the progress dialog
 * and shows a tip. On success it logs the user in, stores the encrypted password and calls
 * onVerifySuccess for the subclass.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.AppUtils;
import unnamed.NetworkException;
import unnamed.RequestFlags;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserAuthRequest;
import unnamed.UserManager;

public abstract class AbstractRegisterMobileVerifyActivity extends AbstractMobileVerifyActivity {
    @RequestParam
    String password;

    protected abstract void onVerifySuccess();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clears the shared static flag after base setup, so each registration screen starts out
        // offering quick verification once the countdown ends.
        quickVerifyBlocked = false;
    }

    @Override
    protected final void submitVerifyCode(String str, String str2) {
        this.dialogManager.showDialog(AbstractMobileVerifyActivity$IdentifyDialog.class, null);
        String encrypt;
        try {
            // If encryption throws, the exception is reported and no request is sent.
            encrypt = RsaUtils.encrypt(this.password);
        } catch (Exception e) {
            AppUtils.handleException(this, e);
            Statistics2.getInstance().onResume();
            return;
        }
        // The phone and encrypted password go both to the request and into the call's own fields,
        // which are used for login on success.
        new RegisterAuthCall(this, str, encrypt, str2, str, encrypt).call(this);
        Statistics2.getInstance().onResume();
    }

    @Override
    protected final int getVerifyType() {
        return RequestFlags.REGISTER;
    }

    /**
     * Sends phone, encrypted password and code, and turns the server result into login, tips and
     * dismissal of the progress dialog.
     */
    static final class RegisterAuthCall extends UserAuthRequest {
        private AbstractRegisterMobileVerifyActivity activity;
        private String phone;
        private String encryptedPassword;

        RegisterAuthCall(AbstractRegisterMobileVerifyActivity abstractRegisterMobileVerifyActivity, String str, String str2, String str3, String str4, String str5) {
            super(str, str2, str3);
            this.activity = abstractRegisterMobileVerifyActivity;
            this.phone = str4;
            this.encryptedPassword = str5;
        }

        @Override
        protected final void onSuccess(User user) {
            // Routes success through onUserLoaded, so login and the onVerifySuccess callback
            // happen in one place.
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
            // Logs in under the phone number, then stores the still-encrypted password.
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
}
