package com.vallenix.android.module.account.activity;

import android.text.TextUtils;
import android.view.View;

import unnamed.AppUtils;
import unnamed.RsaUtils;
import unnamed.Statistics2;
import unnamed.UiUtils;

/**
 * Handles submit. Validation happens in order, and the first error shows a toast and stops.
 */
final class PasswordResetActivity$2 implements View.OnClickListener {
    private PasswordResetActivity activity;

    PasswordResetActivity$2(PasswordResetActivity vh) {
        this.activity = vh;
    }

    @Override
    public final void onClick(View view) {
        PasswordResetActivity baseActivity = this.activity;
        Statistics2.getInstance().onResume();
        String currentPassword = null;
        // The current password is read only when its field is shown. Otherwise it stays null and
        // is sent as null.
        if (baseActivity.hasCurrentPassword) {
            currentPassword = baseActivity.passwordInput.getInputText();
            String error = AppUtils.validateField(currentPassword, "请输入当前密码", "当前密码错误", "当前密码错误");
            if (!TextUtils.isEmpty(error)) {
                UiUtils.showShortToast(error);
                return;
            }
        }
        String password = baseActivity.passwordNewInput.getInputText();
        // The new password must be 6 to 32 characters and equal the confirm field.
        String error = AppUtils.validatePasswordPair(password, baseActivity.passwordConfirmInput.getInputText(), 6, 32, "请输入新密码", baseActivity.getString(AppUtils.passwordTooShortTip, Integer.valueOf(6)), baseActivity.getString(AppUtils.passwordTooLongTip, Integer.valueOf(32)), "请重复密码", "新密码与重复密码不一致");
        if (!TextUtils.isEmpty(error)) {
            UiUtils.showShortToast(error);
            return;
        }
        String cip;
        String np;
        // Both passwords are encrypted before sending. Any encryption failure is handled here, and
        // no request is made.
        try {
            if (currentPassword != null) {
                cip = RsaUtils.encrypt(currentPassword);
            } else {
                cip = null;
            }
            np = RsaUtils.encrypt(password);
        } catch (Exception exception) {
            AppUtils.handleException(baseActivity, exception);
            return;
        }
        new PasswordResetActivity$3(baseActivity, cip, np).call(baseActivity);
    }
}
