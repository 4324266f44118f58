package com.vallenix.android.module.account.activity;

import android.text.TextUtils;
import android.view.View;

import unnamed.AccountUtils;
import unnamed.AppUtils;
import unnamed.PriorityConstants;
import unnamed.RequestFlags;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;

/**
 * Handles confirm. The account type picks both the validation and the request.
 */
final class PasswordRetrieveActivity$1 implements View.OnClickListener {
    private PasswordRetrieveActivity activity;

    PasswordRetrieveActivity$1(PasswordRetrieveActivity vh) {
        this.activity = vh;
    }

    @Override
    public final void onClick(View view) {
        PasswordRetrieveActivity baseActivity = this.activity;
        boolean ok;
        String account = baseActivity.accountInput.getInputText();
        int checkValue = AccountUtils.getAccountType(account);
        String error = AppUtils.validateAccount(baseActivity, checkValue, account);
        if (TextUtils.isEmpty(error)) {
            ok = true;
        } else {
            UiUtils.showToast(error);
            ok = false;
        }
        if (ok) {
            // LOW takes the email path and MEDIUM the phone path. Any other type that passes
            // validation does nothing.
            if (checkValue == PriorityConstants.LOW) {
                new PasswordRetrieveActivity$3(baseActivity, account, account).call(baseActivity);
                Statistics2.getInstance().onResume();
            } else if (checkValue == PriorityConstants.MEDIUM) {
                // Stored before encrypting, so the callbacks can use the plain phone.
                baseActivity.phone = account;
                try {
                    // The token is "<phone>:<current millis>", encrypted. The timestamp differs on
                    // every click.
                    account = RsaUtils.encrypt(baseActivity.phone + ":" + Long.toString(System.currentTimeMillis()));
                    new PasswordRetrieveActivity$2(baseActivity, account, RequestFlags.defaultFlags).call(baseActivity);
                } catch (Exception exception) {
                    // An encryption failure is handled here, and no code request is sent.
                    AppUtils.handleException(baseActivity, exception);
                }
                Statistics2.getInstance().onResume();
            }
        }
    }
}
