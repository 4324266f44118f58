package com.vallenix.android.module.account.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import unnamed.AppUtils;
import unnamed.UiUtils;

final class AbstractMobileVerifyActivity$4 implements View.OnClickListener {
    private AbstractMobileVerifyActivity activity;

    AbstractMobileVerifyActivity$4(AbstractMobileVerifyActivity abstractMobileVerifyActivity) {
        this.activity = abstractMobileVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideSoftInput(this.activity, this.activity.vericodeInput);
        String inputText = this.activity.vericodeInput.getInputText();
        Context context = this.activity;
        // Error message for the entered code, or null when it is valid
        String error;
        if (TextUtils.isEmpty(inputText)) {
            error = context.getString(AppUtils.veriCodeEmptyTip);
        } else {
            error = AppUtils.checkLength(context, inputText, 6, AppUtils.veriCodeLengthTip);
            if (TextUtils.isEmpty(error)) {
                error = null;
            }
        }
        boolean valid;
        if (!TextUtils.isEmpty(error)) {
            UiUtils.showToast(error);
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            this.activity.submitVerifyCode(this.activity.phone, inputText);
        }
    }
}
