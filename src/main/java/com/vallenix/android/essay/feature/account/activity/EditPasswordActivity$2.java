package com.vallenix.android.essay.feature.account.activity;

import android.text.TextUtils;
import android.view.View;

import unnamed.AccountUtils;
import unnamed.PasswordEncryptor;
import unnamed.UiUtils;

final class EditPasswordActivity$2 implements View.OnClickListener {
    private EditPasswordActivity activity;

    EditPasswordActivity$2(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        String previousPassword = null;
        if (activity.hasCurrentPassword) {
            previousPassword = activity.passwordInput.getInputText();
            // The current password is checked only when the account has one; otherwise null is
            // sent as the previous password.
            String tip = AccountUtils.checkInput(previousPassword, "请输入当前密码", "当前密码错误", "当前密码错误");
            if (!TextUtils.isEmpty(tip)) {
                UiUtils.showTextToast(tip);
                return;
            }
        }

        String password = activity.passwordNewInput.getInputText();
        String confirm = activity.passwordConfirmInput.getInputText();
        // New password must be 6 to 32 characters and match the confirmation.
        String tip = AccountUtils.checkNewPassword(password, confirm, 6, 32, "请输入新密码",
                activity.getString(AccountUtils.TIP_PASSWORD_MIN_LENGTH, 6),
                activity.getString(AccountUtils.TIP_PASSWORD_MAX_LENGTH, 32),
                "请重复密码", "新密码与重复密码不一致");
        if (!TextUtils.isEmpty(tip)) {
            UiUtils.showTextToast(tip);
            return;
        }

        try {
            if (previousPassword != null) {
                previousPassword = PasswordEncryptor.encrypt(previousPassword);
            }
            password = PasswordEncryptor.encrypt(password);
        } catch (Exception e) {
            // Encryption failure is reported and nothing is sent.
            AccountUtils.handleException(activity, e);
            return;
        }
        new EditPasswordActivity$3(activity, previousPassword, password).call(activity);
    }
}
