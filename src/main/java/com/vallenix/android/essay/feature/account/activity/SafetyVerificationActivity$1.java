package com.vallenix.android.essay.feature.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the next button only while the password field is non-empty.
 */
final class SafetyVerificationActivity$1 implements TextWatcher {
    private SafetyVerificationActivity activity;

    SafetyVerificationActivity$1(SafetyVerificationActivity safetyVerificationActivity) {
        this.activity = safetyVerificationActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so clearing the field disables the button again at once.
        if (s.length() == 0) {
            this.activity.nextBtn.setEnabled(false);
        } else {
            this.activity.nextBtn.setEnabled(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
