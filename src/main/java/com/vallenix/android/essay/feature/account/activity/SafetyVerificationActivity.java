package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;

import unnamed.AccountUtils;
import unnamed.CommonUtils;
import unnamed.CryptUtils;
import unnamed.StringHelper;
import unnamed.UserLogic;

/**
 * 更换绑定手机--安全验证
 */
public class SafetyVerificationActivity extends BaseActivity {

    @ViewId(R.id.current_account)
    private TextView currentAccountView;
    @ViewId(R.id.password_confirm)
    EditText passwordConfirmView;
    @ViewId(R.id.btn_next)
    Button nextBtn;

    /**
     * Checks the account format first, then the password, and only then encrypts it and starts the
     * verification call. Each check returns an empty tip when it passes.
     */
    void verifyPassword() {
        final String username = UserLogic.getInstance().getUserName();
        final String passWord = passwordConfirmView.getEditableText().toString();
        final int accountType = AccountUtils.getAccountType(username);
        // A non-empty tip here makes the method return without any toast or focus change.
        final String tip = CommonUtils.checkAccount(this, accountType, username);
        if (StringHelper.isEmpty(tip)) {
            final String errorTip = CommonUtils.checkPassword(this, passWord);
            if (StringHelper.isEmpty(errorTip)) {
                final String loginPassword;
                try {
                    loginPassword = CryptUtils.encrypt(passWord);
                } catch (Exception e) {
                    // An encryption failure is rethrown unchecked, so it is not reported to the
                    // user as a verification failure.
                    throw new RuntimeException(e);
                }
                // The request object reports its progress, success and failures back to this
                // activity.
                new SafetyVerificationActivity$3(this, accountType, username, loginPassword).call(this);
                return;
            }
            // The literal 0 passed to makeText is Toast.LENGTH_SHORT.
            Toast.makeText(this, errorTip, 0).show();
            this.passwordConfirmView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentAccountView.setText(UserLogic.getInstance().getUserName());
        // The watcher enables the next button only while the password field holds text.
        this.passwordConfirmView.addTextChangedListener(new SafetyVerificationActivity$1(this));
        this.nextBtn.setOnClickListener(new SafetyVerificationActivity$2(this));
        // Starts disabled because the password field is empty when the screen opens.
        this.nextBtn.setEnabled(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_safety_verification;
    }
}
