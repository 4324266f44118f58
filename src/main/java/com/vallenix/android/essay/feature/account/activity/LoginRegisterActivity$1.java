package com.vallenix.android.essay.feature.account.activity;

import android.view.View;

import unnamed.ActivityUtils;
import unnamed.StatisticsLogger;

final class LoginRegisterActivity$1 implements View.OnClickListener {
    private LoginRegisterActivity activity;

    LoginRegisterActivity$1(LoginRegisterActivity loginRegisterActivity) {
        this.activity = loginRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsLogger.getInstance().log("initiate_page", "login", "");
        // Login page opening is left to ActivityUtils.
        ActivityUtils.toLoginPage(activity);
    }
}
