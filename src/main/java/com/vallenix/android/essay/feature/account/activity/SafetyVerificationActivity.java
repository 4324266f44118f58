/*
 * Asks the signed-in user to re-enter their password before changing the bound phone number, and
 * opens NewPhoneNumberActivity once the server accepts it. PasswordWatcher enables the next button
 * only while the password field is non-empty. Its click runs verifyPassword, which checks the
 * account and password locally, encrypts the password and issues a VerifyPasswordCall. That call
 * shows a progress dialog while the request runs and reports a wrong password (HTTP 401) or other
 * failures as toasts.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;

import unnamed.AccountUtils;
import unnamed.ActivityUtils;
import unnamed.ApiException;
import unnamed.CommonUtils;
import unnamed.CryptUtils;
import unnamed.HttpStatusException;
import unnamed.LoginApi;
import unnamed.StringHelper;
import unnamed.UiUtils;
import unnamed.UserLogic;

/**
 * 更换绑定手机--安全验证
 */
public class SafetyVerificationActivity extends BaseActivity {

    @ViewId(R.id.current_account)
    private TextView currentAccountView;
    /**
     * Package-private, like nextBtn, so the static nested listeners can reach it through their
     * activity reference.
     */
    @ViewId(R.id.password_confirm)
    EditText passwordConfirmView;
    @ViewId(R.id.btn_next)
    Button nextBtn;

    /**
     * The account check runs first, and a non-empty tip there ends the method with no message. A
     * non-empty password tip is shown as a toast and focus goes back to the field. Only when both
     * checks pass is the password encrypted and sent, together with the account type derived from
     * the username.
     */
    void verifyPassword() {
        final String username = UserLogic.getInstance().getUserName();
        final String passWord = passwordConfirmView.getEditableText().toString();
        final int accountType = AccountUtils.getAccountType(username);
        final String tip = CommonUtils.checkAccount(this, accountType, username);
        if (StringHelper.isEmpty(tip)) {
            final String errorTip = CommonUtils.checkPassword(this, passWord);
            if (StringHelper.isEmpty(errorTip)) {
                final String loginPassword;
                try {
                    loginPassword = CryptUtils.encrypt(passWord);
                } catch (Exception e) {
                    // An encryption failure is rethrown unchecked, so it propagates out of the
                    // click handler instead of being shown to the user.
                    throw new RuntimeException(e);
                }
                // The return skips the error toast below; from here on, the outcome is reported by
                // VerifyPasswordCall's callbacks.
                new VerifyPasswordCall(this, accountType, username, loginPassword).call(this);
                return;
            }
            Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
            this.passwordConfirmView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentAccountView.setText(UserLogic.getInstance().getUserName());
        this.passwordConfirmView.addTextChangedListener(new PasswordWatcher(this));
        this.nextBtn.setOnClickListener(new NextClickListener(this));
        // Starts disabled because the field is empty; PasswordWatcher enables it once the field
        // holds at least one character.
        this.nextBtn.setEnabled(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_safety_verification;
    }

    static final class PasswordWatcher implements TextWatcher {
        private SafetyVerificationActivity activity;

        PasswordWatcher(SafetyVerificationActivity safetyVerificationActivity) {
            this.activity = safetyVerificationActivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                this.activity.nextBtn.setEnabled(false);
            } else {
                this.activity.nextBtn.setEnabled(true);
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

    static final class NextClickListener implements View.OnClickListener {
        private SafetyVerificationActivity activity;

        NextClickListener(SafetyVerificationActivity safetyVerificationActivity) {
            this.activity = safetyVerificationActivity;
        }

        @Override
        public final void onClick(View v) {
            this.activity.verifyPassword();
        }
    }

    /**
     * Reuses the login request as a password check: success moves the user on to enter a new
     * number, and this activity is not finished, so back returns here.
     */
    static final class VerifyPasswordCall extends LoginApi {
        private SafetyVerificationActivity activity;

        VerifyPasswordCall(SafetyVerificationActivity safetyVerificationActivity, int accountType, String account, String password) {
            super(accountType, account, password);
            this.activity = safetyVerificationActivity;
        }

        @Override
        protected final void onSuccess(Object o) {
            ActivityUtils.startActivity((Context) this.activity, NewPhoneNumberActivity.class);
        }

        @Override
        protected final void onStart() {
            super.onStart();
            // Paired with the dismissal in onFinish, so the dialog stays up for the whole request.
            this.activity.dialogDelegate.showDialog(SafetyVerificationActivity$LoginingDialog.class, null);
        }

        @Override
        public final void onFailed(ApiException error) {
            super.onFailed(error);
            UiUtils.showToast(R.string.user_center_tip_verify_fail);
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            this.activity.dialogDelegate.dismissDialog(SafetyVerificationActivity$LoginingDialog.class);
        }

        @Override
        public final boolean onHttpStatusException(HttpStatusException e) {
            // A 401 is taken as a rejected password: the dialog is dismissed here and true is
            // returned. Any other status gets the generic failure toast and false.
            if (CommonUtils.getHttpStatusCode((Throwable) e) == 401) {
                this.activity.dialogDelegate.dismissDialog(SafetyVerificationActivity$LoginingDialog.class);
                UiUtils.showToast(R.string.user_center_tip_password_wrong);
                return true;
            }
            UiUtils.showToast(R.string.user_center_tip_verify_fail);
            return false;
        }
    }
}
