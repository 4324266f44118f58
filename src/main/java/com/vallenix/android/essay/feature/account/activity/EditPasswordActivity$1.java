package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.feature.account.api.CheckPasswordApi;

final class EditPasswordActivity$1 extends CheckPasswordApi {
    private EditPasswordActivity activity;

    EditPasswordActivity$1(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    protected final void onCheckResult(boolean hasPassword) {
        // Replaces the local guess with the server's answer.
        activity.hasCurrentPassword = hasPassword;
        activity.updatePasswordVisibility();
    }
}
