package com.vallenix.android.essay.feature.account.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import unnamed.DeviceConfig;

/**
 * Shows the device id and copies it to the clipboard as plain text with an empty label.
 */
final class LoginRegisterActivity$3 implements View.OnLongClickListener {
    private LoginRegisterActivity activity;

    LoginRegisterActivity$3(LoginRegisterActivity loginRegisterActivity) {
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
        // True consumes the long press so no click follows.
        return true;
    }
}
