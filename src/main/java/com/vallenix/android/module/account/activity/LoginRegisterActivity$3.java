package com.vallenix.android.module.account.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import unnamed.DeviceInfo;

final class LoginRegisterActivity$3 implements View.OnLongClickListener {
    private LoginRegisterActivity activity;

    LoginRegisterActivity$3(LoginRegisterActivity loginRegisterActivity) {
        this.activity = loginRegisterActivity;
    }

    // Shows the device id and copies it to the clipboard
    @Override
    public final boolean onLongClick(View view) {
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        Toast.makeText(this.activity, String.format("设备号 %s 已经复制到粘贴板", new Object[]{deviceId}), 1).show();
        ((ClipboardManager) this.activity.getBaseContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", deviceId));
        return true;
    }
}
