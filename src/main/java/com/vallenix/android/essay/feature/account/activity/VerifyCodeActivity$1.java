package com.vallenix.android.essay.feature.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the finish button only while the code field holds text.
 */
final class VerifyCodeActivity$1 implements TextWatcher {
    private VerifyCodeActivity activity;

    VerifyCodeActivity$1(VerifyCodeActivity verifyCodeActivity) {
        this.activity = verifyCodeActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A programmatic setText("") after a code error also lands here and disables the button.
        if (s.length() == 0) {
            this.activity.finishBtn.setEnabled(false);
        } else {
            this.activity.finishBtn.setEnabled(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
