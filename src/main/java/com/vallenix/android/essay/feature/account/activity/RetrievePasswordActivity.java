package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.feature.account.ui.RichInputCell;

import unnamed.AccountHelper;
import unnamed.AccountType;
import unnamed.AccountTypeUtils;
import unnamed.EncryptUtils;
import unnamed.EventLogger;
import unnamed.UiUtils;
import unnamed.VerifyCodeType;

/**
 * First step of password recovery: an email gets a reset mail, a mobile number gets a verification
 * code.
 */
public class RetrievePasswordActivity
        extends BaseActivity {

    @ViewId(R.id.input_account)
    RichInputCell accountInput;
    @ViewId(R.id.text_confirm)
    private View confirmView;

    /**
     * Kept on the activity so the code request callbacks can read the plain number after the local
     * copy is overwritten with the encrypted payload.
     */
    String account;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventLogger.getInstance().logEvent("retrieve_page", "next", "");
                String account = accountInput.getInputText();
                int accountType = AccountTypeUtils.getAccountType(account);
                // An empty result means the account passed the check; otherwise it is the message
                // shown.
                String error = AccountHelper.checkAccount(
                        RetrievePasswordActivity.this, accountType, account);
                if (!TextUtils.isEmpty(error)) {
                    UiUtils.showToast(error);
                    return;
                }

                // Account types other than email and mobile pass the check but trigger no request.
                if (accountType == AccountType.EMAIL) {
                    new RetrievePasswordActivity$3(RetrievePasswordActivity.this,
                            account, account).call(RetrievePasswordActivity.this);
                } else if (accountType == AccountType.MOBILE) {
                    RetrievePasswordActivity.this.account = account;
                    try {
                        // The request carries the number joined with the current time in
                        // milliseconds, encrypted, not the bare number.
                        account = RetrievePasswordActivity.this.account + ":" + Long.toString(System.currentTimeMillis());
                        new RetrievePasswordActivity$2(RetrievePasswordActivity.this,
                                EncryptUtils.encrypt(account), VerifyCodeType.RETRIEVE).call(RetrievePasswordActivity.this);
                    } catch (Exception error2) {
                        AccountHelper.handleException(RetrievePasswordActivity.this, error2);
                    }
                }
            }
        });
    }
}
