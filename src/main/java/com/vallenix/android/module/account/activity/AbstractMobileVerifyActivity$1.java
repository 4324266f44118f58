package com.vallenix.android.module.account.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AbstractMobileVerifyActivity$1 implements TextWatcher {
    private AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$1(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.activity.previousText = charSequence;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AbstractMobileVerifyActivity.updateViews(this.activity, this.activity.ticker.countdownSeconds, AbstractMobileVerifyActivity.getPreviousText(this.activity).length());
    }
}
