package com.vallenix.android.essay.feature.account.activity;

import android.os.CountDownTimer;

/**
 * A fixed 60-second countdown with a 1-second tick that updates the resend label.
 */
final class VerifyCodeActivity$3 extends CountDownTimer {
    final VerifyCodeActivity activity;

    VerifyCodeActivity$3(VerifyCodeActivity verifyCodeActivity, long millisInFuture, long countDownInterval) {
        super(60000L, 1000L);
        this.activity = verifyCodeActivity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time; for example, 59400 ms shows 59.
        this.activity.actionView.setText("\u9a8c\u8bc1\u7801(" + (millisUntilFinished / 1000) + ")");
        this.activity.actionView.setOnClickListener(null);
    }

    @Override
    public final void onFinish() {
        this.activity.resetCountDownButton();
        // The click listener set here is removed on each tick of a later countdown.
        this.activity.actionView.setOnClickListener(new VerifyCodeActivity$3$1(this));
    }
}
