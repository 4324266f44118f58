/*
 * Verification screen for password recovery, built on MobileVerifyActivity and configured here
 * with the retrieve title, the next button and the RETRIEVE code type. verifyCode runs an inline
 * VerifyCodeApi behind the sending dialog. On success it forwards the number and code to the reset
 * screen, and on failure it clears the input.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.EventLogger;
import unnamed.HttpStatusException;
import unnamed.UiUtils;
import unnamed.VerifyCodeApi;
import unnamed.VerifyCodeType;

/*
* 找回密码流程中验证手机验证码的页面
* 验证通过后进入下一页
* */
public class RetrieveMobileVerifyActivity extends MobileVerifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so anything the parent does in its own onCreate still sees the
        // earlier value.
        fastVerifyOff  = true;
    }

    @Override
    protected final void initViews() {
        titleBar.setTitle(R.string.retrieve_password_title);
        titleBar.setRightText(getString(R.string.next));
    }

    @Override
    protected final int getVerifyType() {
        // Selects the retrieve kind of code rather than registration.
        return VerifyCodeType.RETRIEVE;
    }

    @Override
    protected final void verifyCode(final String phoneNumber, final String verificationCode) {
        EventLogger.getInstance().logEvent("retrieve_phone_page", "verify", "");
        new VerifyCodeApi(phoneNumber, verificationCode) {

            @Override
            protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // Reuses the registration flow's sending dialog as the loading dialog.
                return RegisterMobileActivity$SendVeriCodeDialog.class;
            }

            @Override
            protected final boolean onHttpStatusException(HttpStatusException error) {
                return super.onHttpStatusException(error);
            }

            @Override
            protected final void onSuccess(Object output) {
                // The code is passed on unchanged so the reset request can send it with the new
                // password.
                ActivityUtils.toResetPassword(RetrieveMobileVerifyActivity.this, phoneNumber, verificationCode);
            }

            @Override
            protected final void onFailed(ApiException error) {
                super.onFailed(error);
                // Every failure path here clears the input, the code-specific ones after their own
                // toast.
                clearInput();
            }

            @Override
            protected final void doNothing() {
            }

            @Override
            protected final void handleOutdatedCode() {
                UiUtils.showToast(R.string.tip_veri_code_outdate);
                clearInput();
            }

            @Override
            protected final void handleWrongCode() {
                UiUtils.showToast(R.string.tip_veri_code_error);
                clearInput();
            }
        }.call(this);
    }
}
