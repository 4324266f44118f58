package com.vallenix.android.module.account.activity;

import android.view.View;

import unnamed.Statistics2;

final class LoginRegisterActivity$1 implements View.OnClickListener {
    private LoginRegisterActivity activity;

    LoginRegisterActivity$1(LoginRegisterActivity loginRegisterActivity) {
        this.activity = loginRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        Statistics2 instance = Statistics2.getInstance();
        instance.onResume();
        this.activity.openLogin();
    }
}
