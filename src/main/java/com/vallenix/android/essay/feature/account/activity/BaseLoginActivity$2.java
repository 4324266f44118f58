package com.vallenix.android.essay.feature.account.activity;

import android.view.View;
import android.widget.Toast;

import unnamed.AccountTypeHelper;
import unnamed.AccountUtils;
import unnamed.PasswordEncryptor;
import unnamed.StatisticsLogger;
import unnamed.StringHelper;

/**
 * Login button: validates account then password, stopping at the first error with a toast and
 * focus on that field.
 */
final class BaseLoginActivity$2 implements View.OnClickListener {
    private BaseLoginActivity activity;

    BaseLoginActivity$2(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsLogger.getInstance().log("login_page", "submit", "");
        final String account = activity.accountInputView.getInputText();
        String password = activity.passwordInputView.getInputText();
        final int accountType = AccountTypeHelper.getAccountType(account);
        String accountTip = AccountUtils.checkAccount(activity, accountType, account);
        if (!StringHelper.isEmpty(accountTip)) {
            Toast.makeText(activity, accountTip, Toast.LENGTH_SHORT).show();
            activity.accountInputView.getInputView().requestFocus();
            return;
        }

        String retTip = AccountUtils.checkPassword(activity, password);
        if (!StringHelper.isEmpty(retTip)) {
            Toast.makeText(activity, retTip, Toast.LENGTH_SHORT).show();
            activity.passwordInputView.getInputView().requestFocus();
            return;
        }

        // A saved hash is sent as is; only a typed password is encrypted, so the hash is never
        // encrypted twice.
        String hashedPassword = activity.savedPassword;
        try {
            hashedPassword = StringHelper.isBlank(activity.savedPassword) ? PasswordEncryptor.encrypt(password) : activity.savedPassword;
        } catch (Exception e) {
            // Encryption failure is rethrown unchecked and is not shown to the user.
            throw new RuntimeException(e);
        }

        new BaseLoginActivity$4(activity, accountType, account, hashedPassword, account, hashedPassword).call(activity);
    }
}
