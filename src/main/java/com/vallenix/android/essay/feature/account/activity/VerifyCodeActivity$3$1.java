package com.vallenix.android.essay.feature.account.activity;

import android.view.View;

import unnamed.VerifyCodeType;

/**
 * The resend handler is installed only after the countdown ends. It picks the code type from the
 * flow the screen was opened for.
 */
final class VerifyCodeActivity$3$1 implements View.OnClickListener {
    private VerifyCodeActivity$3 timer;

    VerifyCodeActivity$3$1(VerifyCodeActivity$3 countDownTimer) {
        this.timer = countDownTimer;
    }

    @Override
    public final void onClick(View v) {
        // Any other fromPage value makes the click do nothing.
        if (this.timer.activity.fromPage.equals("page.account")) {
            this.timer.activity.requestVerifyCode(VerifyCodeType.CURRENT_PHONE);
        } else if (this.timer.activity.fromPage.equals("page.newPhoneNumber")) {
            this.timer.activity.requestVerifyCode(VerifyCodeType.NEW_PHONE);
        }
    }
}
