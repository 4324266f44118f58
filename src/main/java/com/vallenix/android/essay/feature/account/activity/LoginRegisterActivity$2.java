package com.vallenix.android.essay.feature.account.activity;

import android.content.Intent;
import android.view.View;

import unnamed.StatisticsLogger;

final class LoginRegisterActivity$2 implements View.OnClickListener {
    private LoginRegisterActivity activity;

    LoginRegisterActivity$2(LoginRegisterActivity loginRegisterActivity) {
        this.activity = loginRegisterActivity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsLogger.getInstance().log("initiate_page", "register", "");
        // Opens registration starting from mobile number entry.
        activity.startActivity(new Intent(activity, RegisterMobileActivity.class));
    }
}
