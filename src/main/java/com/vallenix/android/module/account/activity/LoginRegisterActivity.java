package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.Router;
import unnamed.StringUtils;
import unnamed.Statistics2;
import unnamed.ViewIds;

@Route({"/login_register"})
public class LoginRegisterActivity extends BaseActivity {
    @BindView(ViewIds.btnLogin)
    protected View btnLogin;
    @BindView(ViewIds.btnRegister)
    protected View btnRegister;
    @BindView(ViewIds.logoImageView)
    protected View logoImageView;

    @Override
    protected final int getLayoutId() {
        return StringUtils.portalActivityLoginRegister;
    }

    @Override
    protected final int getTitleBarMode() {
        return 0;
    }

    @Override
    protected final void onInitData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.btnLogin.setOnClickListener(new LoginRegisterActivity$1(this));
        this.btnRegister.setOnClickListener(new LoginRegisterActivity$2(this));
        this.logoImageView.setOnLongClickListener(new LoginRegisterActivity$3(this));
        Statistics2.getInstance().logEvent("initiate_page", "show", "");
    }

    protected final void openLogin() {
        Router.getInstance().open(this, "/login");
    }

    protected final void openRegister() {
        Router.getInstance().open(this, "/register/mobile");
    }
}
