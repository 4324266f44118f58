/*
 * Final step of password recovery. The screen takes a new password twice, encrypts it and sends it
 * with the phone number and verification code carried in the launching intent. The click handler
 * validates and encrypts, then ResetPasswordCall runs the request behind ResettingPasswordDialog.
 * On success it shows a toast, opens login and finishes. An outdated or wrong code shows a toast
 * and finishes with result code 0.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountHelper;
import unnamed.ActivityUtils;
import unnamed.EncryptUtils;
import unnamed.EventLogger;
import unnamed.HttpStatusException;
import unnamed.ResetPasswordApi;
import unnamed.UiUtils;

public class ResetPasswordActivity
        extends BaseActivity {

    @ViewId(R.id.input_password)
    RichInputCell passwordInput;
    @ViewId(R.id.input_password_confirm)
    RichInputCell passwordConfirmInput;
    @ViewId(R.id.text_finish)
    private View finishView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logged before validation, so taps that fail the checks are counted too.
                EventLogger.getInstance().logEvent("retrieve_reset_pass", "complete", "");
                String passwordEditText = passwordInput.getInputText();
                // A false result from checkPasswords stops the flow before encryption.
                if (!AccountHelper.checkPasswords(ResetPasswordActivity.this,
                        passwordEditText, passwordConfirmInput.getInputText())) {
                    return;
                }

                String encryptedPassword;
                try {
                    // Only the password is encrypted; the number and code are sent as read from
                    // the intent.
                    encryptedPassword = EncryptUtils.encrypt(passwordEditText);
                } catch (Exception error) {
                    AccountHelper.handleException(ResetPasswordActivity.this, error);
                    return;
                }
                // getStringExtra yields null for a missing extra, and neither value is checked
                // before the call.
                String phoneNumber = getIntent().getStringExtra("phone_number");
                String verificationCode = getIntent().getStringExtra("verification_code");
                new ResetPasswordCall( ResetPasswordActivity.this,
                        phoneNumber, encryptedPassword, verificationCode).call(
                        ResetPasswordActivity.this);
            }
        });
    }

    /**
     * Reset request bound to the activity so its callbacks can show toasts, navigate and finish
     * it.
     */
    static final class ResetPasswordCall
            extends ResetPasswordApi {

        private ResetPasswordActivity activity;

        ResetPasswordCall(ResetPasswordActivity activity, String mobile,
                                          String password,
                                          String smsCode) {
            super(mobile, password, smsCode);
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Object data) {
            // Casts the untyped result to Void for the base class.
            super.onSuccess((Void) data);
            UiUtils.showToast(activity, R.string.tip_reset_password_success);
            // Login is opened before finishing, so this screen does not stay on the back stack.
            ActivityUtils.toLogin(activity);
            activity.finish();
        }

        @Override
        protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            return ResetPasswordActivity$ResettingPasswordDialog.class;
        }

        @Override
        protected final void showOutdatedCodeTip() {
            UiUtils.showToast(R.string.tip_veri_code_outdate);
            // Result code 0 is Activity.RESULT_CANCELED; the fresh intent carries no data back.
            activity.setResult(0, new Intent());
            activity.finish();
        }

        @Override
        protected final void showWrongCodeTip() {
            UiUtils.showToast(R.string.tip_veri_code_error);
            // Same handling as an outdated code: a toast, a cancelled result, then finish.
            activity.setResult(0, new Intent());
            activity.finish();
        }

        @Override
        public final boolean onHttpStatusException(HttpStatusException error) {
            return super.onHttpStatusException(error);
        }
    }
}
