package com.vallenix.android.module.account.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.account.api.EditPasswordApi;

import unnamed.UiUtils;
import unnamed.UserManager;

/**
 * Sends the encrypted current password, which may be null, together with the encrypted new
 * password.
 */
final class PasswordResetActivity$3 extends EditPasswordApi {
    private PasswordResetActivity activity;

    PasswordResetActivity$3(PasswordResetActivity vh, String str, String str2) {
        super(str, str2);
        this.activity = vh;
    }

    @Override
    protected final void onSuccess(Void data) {
        super.onSuccess(data);
        UiUtils.showShortToast("修改密码成功");
        // The stored password is cleared before logging out, so the old one is not kept after the
        // change.
        UserManager.getInstance().clearPassword();
        this.activity.logoutAndLogin();
        this.activity.finish();
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        return PasswordResetActivity$EditPasswordDialog.class;
    }

    /**
     * The server rejected the current password. The screen stays open for a retry.
     */
    @Override
    protected final void onUnauthorized() {
        UiUtils.showShortToast("当前密码错误");
    }

    @Override
    protected final void onInvalidPassword() {
        UiUtils.showShortToast("修改密码失败");
    }
}
