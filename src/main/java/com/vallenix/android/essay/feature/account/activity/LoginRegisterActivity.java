/*
 * Entry screen offering login and registration, logging a page show on each creation. Each button
 * logs its own "initiate_page" event before navigating. A long press on the logo copies the device
 * ID to the clipboard.
 */
package com.vallenix.android.essay.feature.account.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;

import unnamed.ActivityUtils;
import unnamed.DeviceConfig;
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

        btnLogin.setOnClickListener(new LoginClickListener(this));
        btnRegister.setOnClickListener(new RegisterClickListener(this));
        logoImageView.setOnLongClickListener(new DeviceIdLongClickListener(this));
        StatisticsLogger.getInstance().log("initiate_page", "show", "");
    }


    static final class LoginClickListener implements View.OnClickListener {
        private LoginRegisterActivity activity;

        LoginClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        @Override
        public final void onClick(View view) {
            StatisticsLogger.getInstance().log("initiate_page", "login", "");
            ActivityUtils.toLoginPage(activity);
        }
    }

    static final class RegisterClickListener implements View.OnClickListener {
        private LoginRegisterActivity activity;

        RegisterClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        @Override
        public final void onClick(View view) {
            StatisticsLogger.getInstance().log("initiate_page", "register", "");
            // Registration opens RegisterMobileActivity directly, while login is routed through
            // ActivityUtils.
            activity.startActivity(new Intent(activity, RegisterMobileActivity.class));
        }
    }

    /**
     * Puts the device ID on the primary clip as plain text with an empty label and names it in a
     * long toast. Returning true consumes the long press, so no ordinary click follows.
     */
    static final class DeviceIdLongClickListener implements View.OnLongClickListener {
        private LoginRegisterActivity activity;

        DeviceIdLongClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        @Override
        public final boolean onLongClick(View view) {
            String deviceId = DeviceConfig.getInstance().getDeviceId();
            String info = String.format("设备号 %s 已经复制到粘贴板", deviceId);
            Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
            ClipboardManager cb = (ClipboardManager) activity.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("", deviceId);
            cb.setPrimaryClip(cd);
            return true;
        }
    }
}
