/*
 * Starts password recovery from an account typed as an email or a phone number. On confirm, the
 * account is validated and classified. An email goes to EmailRetrieveCall, which toasts and closes
 * the screen on success. A phone number is stored in phone, encrypted with the current time, and
 * sent through SendVerifyCodeCall. On success or conflict, that call opens the verification route
 * for that phone.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RichInputCell;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.EmailVerifyRequest;
import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.PriorityConstants;
import unnamed.RequestFlags;
import unnamed.Router;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.VerificationCodeRequest;
import unnamed.ViewIds;

@Route({"/account/password/retrieve"})
public class PasswordRetrieveActivity extends BaseActivity {

    // Written by the listener just before SendVerifyCodeCall is built, then read by that call's
    // callbacks.
    String phone;

    @BindView(ViewIds.accountInput)
    protected RichInputCell accountInput;
    @BindView(ViewIds.confirmView)
    protected View confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Statistics2.getInstance().logEvent("retrieve_page", "next", "");

        this.confirmView.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return StringUtils.activityRetrievePassword;
    }

    protected final void gotoVerifyPage(String phone) {
        // The phone is appended to the route query without encoding.
        Router.getInstance().open(this, "/account/password/retrieve/verify?phone=" + phone);
    }

    protected final void gotoVerifyPageAgain(String phone) {
        Router.getInstance().open(this, "/account/password/retrieve/verify?phone=" + phone);
    }

    static final class ConfirmClickListener implements View.OnClickListener {
        private PasswordRetrieveActivity activity;

        ConfirmClickListener(PasswordRetrieveActivity vh) {
            this.activity = vh;
        }

        @Override
        public final void onClick(View view) {
            PasswordRetrieveActivity baseActivity = this.activity;
            boolean ok;
            String account = baseActivity.accountInput.getInputText();
            // The type drives both validation and which branch runs. A type that is neither LOW
            // nor MEDIUM passes no request even when validation succeeds.
            int checkValue = AccountUtils.getAccountType(account);
            String error = AppUtils.validateAccount(baseActivity, checkValue, account);
            if (TextUtils.isEmpty(error)) {
                ok = true;
            } else {
                UiUtils.showToast(error);
                ok = false;
            }
            if (ok) {
                if (checkValue == PriorityConstants.LOW) {
                    new EmailRetrieveCall(baseActivity, account, account).call(baseActivity);
                    Statistics2.getInstance().onResume();
                } else if (checkValue == PriorityConstants.MEDIUM) {
                    baseActivity.phone = account;
                    try {
                        // The token is the phone, a colon and the epoch milliseconds: phone 123 at
                        // 1000 ms encrypts "123:1000". account is reused to hold it.
                        account = RsaUtils.encrypt(baseActivity.phone + ":" + Long.toString(System.currentTimeMillis()));
                        new SendVerifyCodeCall(baseActivity, account, RequestFlags.defaultFlags).call(baseActivity);
                    } catch (Exception exception) {
                        // This catches failures from encryption and from starting the call alike.
                        AppUtils.handleException(baseActivity, exception);
                    }
                    Statistics2.getInstance().onResume();
                }
            }
        }
    }

    static final class SendVerifyCodeCall extends VerificationCodeRequest {
        private PasswordRetrieveActivity activity;

        SendVerifyCodeCall(PasswordRetrieveActivity vh, String encryptedToken, int flags) {
            super(encryptedToken, flags);
            this.activity = vh;
        }

        @Override
        protected final void onSuccess(String data) {
            super.onSuccess(data);
            UserManager.getInstance().setAccount(this.activity.phone);
            Statistics2.getInstance().onResume();
            this.activity.gotoVerifyPage(this.activity.phone);
        }

        @Override
        protected final void onConflict() {
            this.activity.gotoVerifyPageAgain(this.activity.phone);
        }

        /**
         * Left empty, so a precondition failure shows nothing and stays on this screen.
         */
        @Override
        protected final void onPreconditionFailed() {
        }

        @Override
        protected final void onNotFound() {
            UiUtils.showToast(StringUtils.tipAccountNotExist);
        }

        @Override
        protected final boolean onHttpStatusException(HttpStatusException e) {
            // The failure is logged only when the base handler reports the exception as handled.
            boolean result = super.onHttpStatusException(e);
            if (result) {
                Statistics2.getInstance().logError("fb_retrieve_phone_sendVerifyCode_fail", e);
            }
            return result;
        }

        @Override
        protected final void onFailed(NetworkException e) {
            Statistics2.getInstance().logError("fb_retrieve_phone_sendVerifyCode_fail", e);
            super.onFailed(e);
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            // Reuses the send-code dialog class from RegisterMobileActivity.
            return RegisterMobileActivity.SendVeriCodeDialog.class;
        }
    }

    static final class EmailRetrieveCall extends EmailVerifyRequest {
        private PasswordRetrieveActivity activity;
        private String account;

        EmailRetrieveCall(PasswordRetrieveActivity vh, String str, String str2) {
            // The first argument goes to the request. The second is kept only to format the
            // success toast.
            super(str);
            this.activity = vh;
            this.account = str2;
        }

        @Override
        protected final void onSuccess(Void data) {
            Statistics2.getInstance().onResume();
            // The duration argument 1 is passed through to showToastWithDuration.
            UiUtils.showToastWithDuration(this.activity.getString(StringUtils.retrievePasswordEmailSuccessTip, new Object[]{this.account}), 1);
            this.activity.finish();
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return PasswordRetrieveActivity$RetrievePasswordDialog.class;
        }

        @Override
        protected final void onNotFound() {
            UiUtils.showToast(this.activity, StringUtils.tipAccountNotExist);
        }
    }
}
