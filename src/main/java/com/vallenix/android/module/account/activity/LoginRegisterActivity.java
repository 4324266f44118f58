/*
 * Entry screen reached at the /login_register route. Its two buttons make a statistics call and
 * then open the login route or the mobile registration route through the Router. A long press on
 * the logo shows the device id and copies it to the clipboard. onCreate attaches the three
 * listeners and then logs a page-show event.
 */
package com.vallenix.android.module.account.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.DeviceInfo;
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
        this.btnLogin.setOnClickListener(new LoginClickListener(this));
        this.btnRegister.setOnClickListener(new RegisterClickListener(this));
        this.logoImageView.setOnLongClickListener(new DeviceIdLongClickListener(this));
        Statistics2.getInstance().logEvent("initiate_page", "show", "");
    }

    // Opens the login screen through the Router by its route path.
    protected final void openLogin() {
        Router.getInstance().open(this, "/login");
    }

    // Opens mobile registration through the Router by its route path.
    protected final void openRegister() {
        Router.getInstance().open(this, "/register/mobile");
    }

    static final class LoginClickListener implements View.OnClickListener {
        private LoginRegisterActivity activity;

        LoginClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2 instance = Statistics2.getInstance();
            instance.onResume();
            this.activity.openLogin();
        }
    }

    static final class RegisterClickListener implements View.OnClickListener {
        private LoginRegisterActivity activity;

        RegisterClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        @Override
        public final void onClick(View view) {
            Statistics2 instance = Statistics2.getInstance();
            instance.onResume();
            this.activity.openRegister();
        }
    }

    // Lets a long press on the logo show the device id and copy it.
    static final class DeviceIdLongClickListener implements View.OnLongClickListener {
        private LoginRegisterActivity activity;

        DeviceIdLongClickListener(LoginRegisterActivity loginRegisterActivity) {
            this.activity = loginRegisterActivity;
        }

        // Shows the device id and copies it to the clipboard
        @Override
        public final boolean onLongClick(View view) {
            String deviceId = DeviceInfo.getInstance().getDeviceId();
            // The device id is formatted into a long toast message.
            Toast.makeText(this.activity, String.format("设备号 %s 已经复制到粘贴板", new Object[]{deviceId}), Toast.LENGTH_LONG).show();
            ((ClipboardManager) this.activity.getBaseContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", deviceId));
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }
}
