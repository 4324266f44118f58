package com.vallenix.android.essay.feature.account.activity;

import android.view.View;

import unnamed.UiUtils;

/**
 * Checks the entered code. An empty entry gets a toast instead of a request.
 */
final class VerifyCodeActivity$2 implements View.OnClickListener {
    private VerifyCodeActivity activity;

    VerifyCodeActivity$2(VerifyCodeActivity verifyCodeActivity) {
        this.activity = verifyCodeActivity;
    }

    @Override
    public final void onClick(View v) {
        String verifyCode = this.activity.verifyCodeView.getEditableText().toString();
        // Guards against an empty code when the button is clicked.
        if (verifyCode.length() == 0) {
            UiUtils.showToast("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
        } else {
            this.activity.checkVerifyCode(this.activity.phoneNumber, verifyCode);
        }
    }
}
