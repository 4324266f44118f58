package com.vallenix.android.essay.feature.account.activity;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;

import unnamed.StatisticsLogger;

/**
 * 登录注册页
 */
public class LoginRegisterActivity extends BaseActivity {

    @ViewId(R.id.btn_login)
    private View btnLogin;
    @ViewId(R.id.btn_register)
    private View btnRegister;
    @ViewId(R.id.logo)
    private View logoImageView;

    /**
     * Status bar color 0, fully transparent.
     */
    @Override
    protected final int getStatusBarColor() {
        return 0;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.portal_activity_login_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Long-pressing the logo copies the device id.
        btnLogin.setOnClickListener(new LoginRegisterActivity$1(this));
        btnRegister.setOnClickListener(new LoginRegisterActivity$2(this));
        logoImageView.setOnLongClickListener(new LoginRegisterActivity$3(this));
        StatisticsLogger.getInstance().log("initiate_page", "show", "");
    }


}
