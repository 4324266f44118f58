package com.vallenix.android.essay.feature.account.activity;

import android.view.View;

import unnamed.ActivityUtils;
import unnamed.StatisticsLogger;

final class BaseLoginActivity$3 implements View.OnClickListener {
    private BaseLoginActivity activity;

    BaseLoginActivity$3(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsLogger.getInstance().log("login_page", "forget", "");
        // Opens the retrieve-password screen; the login page stays on the back stack.
        ActivityUtils.toActivity(activity, RetrievePasswordActivity.class);
    }
}
