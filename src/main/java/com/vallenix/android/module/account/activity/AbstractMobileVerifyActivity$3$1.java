package com.vallenix.android.module.account.activity;

final class AbstractMobileVerifyActivity$3$1 implements Runnable {
    private AbstractMobileVerifyActivity$3 outer;

    AbstractMobileVerifyActivity$3$1(AbstractMobileVerifyActivity$3 abstractMobileVerifyActivity$3) {
        this.outer = abstractMobileVerifyActivity$3;
    }

    @Override
    public final void run() {
        this.outer.activity.submitVerifyCode(this.outer.activity.phone, this.outer.activity.quickVerifyCode);
        this.outer.activity.vericodeInput.getInputEditText().setText(this.outer.activity.quickVerifyCode);
    }
}
