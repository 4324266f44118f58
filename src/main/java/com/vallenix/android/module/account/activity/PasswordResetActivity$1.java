package com.vallenix.android.module.account.activity;

import com.vallenix.android.module.account.api.CheckPasswordApi;

/**
 * Asks the server whether the account has a password. The answer decides whether the
 * current-password field shows.
 */
final class PasswordResetActivity$1 extends CheckPasswordApi {
    private PasswordResetActivity activity;

    PasswordResetActivity$1(PasswordResetActivity vh) {
        this.activity = vh;
    }

    @Override
    protected final void onPasswordChecked(boolean filled) {
        this.activity.hasCurrentPassword = filled;
        this.activity.updateCurrentPasswordVisibility();
    }
}
