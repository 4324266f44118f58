package com.vallenix.android.essay.feature.xiaomipush.logic;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.mipush.sdk.MiPushClient;

import unnamed.ReceiverRegistry;
import unnamed.UserManager;

/**
 * Push registration: registers with the push service at start when a user is logged in and keeps
 * the receiver (XiaomiLogic$1) that unregisters on logout.
 */
public final class XiaomiLogic {
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private XiaomiLogic() {
    }

    public static void init(Context context) {
        ReceiverRegistry registry = ReceiverRegistry.getInstance();
        registry.receiver = new XiaomiLogic$1(registry);
        LocalBroadcastManager.getInstance(context).registerReceiver(registry.receiver, new IntentFilter("user.logout"));
        if (UserManager.getInstance().isLoggedIn()) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }
}
