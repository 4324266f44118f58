package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountHelper;
import unnamed.EncryptUtils;
import unnamed.EventLogger;

/**
 * Last step of password recovery: sets a new password using the phone number and code passed in
 * the intent.
 */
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
                // Logged on every tap, before the inputs are checked.
                EventLogger.getInstance().logEvent("retrieve_reset_pass", "complete", "");
                String passwordEditText = passwordInput.getInputText();
                // Stops here when the two passwords fail the shared check; AccountHelper decides
                // what the user is told.
                if (!AccountHelper.checkPasswords(ResetPasswordActivity.this,
                        passwordEditText, passwordConfirmInput.getInputText())) {
                    return;
                }

                String encryptedPassword;
                // Only the encrypted password leaves the screen; if encryption fails nothing is
                // sent.
                try {
                    encryptedPassword = EncryptUtils.encrypt(passwordEditText);
                } catch (Exception error) {
                    AccountHelper.handleException(ResetPasswordActivity.this, error);
                    return;
                }
                // Both extras come from the verify step; nothing here checks them for null.
                String phoneNumber = getIntent().getStringExtra("phone_number");
                String verificationCode = getIntent().getStringExtra("verification_code");
                new ResetPasswordActivity$2( ResetPasswordActivity.this,
                        phoneNumber, encryptedPassword, verificationCode).call(
                        ResetPasswordActivity.this);
            }
        });
    }
}
