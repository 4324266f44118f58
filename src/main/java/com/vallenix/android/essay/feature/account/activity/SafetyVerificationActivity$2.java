package com.vallenix.android.essay.feature.account.activity;

import android.view.View;

/**
 * Routes next-button taps to the password verification.
 */
final class SafetyVerificationActivity$2 implements View.OnClickListener {
    private SafetyVerificationActivity activity;

    SafetyVerificationActivity$2(SafetyVerificationActivity safetyVerificationActivity) {
        this.activity = safetyVerificationActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.verifyPassword();
    }
}
