/*
 * Ties push registration to the user's session. init keeps a LogoutReceiver in the shared
 * ReceiverRegistry and registers it with the local broadcast manager for the "user.logout" action.
 * It then registers with MiPushClient only if a user is logged in at that moment. When the logout
 * broadcast arrives, the receiver unregisters push for the app.
 */
package com.vallenix.android.essay.feature.xiaomipush.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.mipush.sdk.MiPushClient;

import unnamed.ReceiverRegistry;
import unnamed.UserManager;

/**
 * Push registration: registers with the push service at start when a user is logged in and keeps
 * the receiver (LogoutReceiver) that unregisters on logout.
 */
public final class XiaomiLogic {
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private XiaomiLogic() {
    }

    public static void init(Context context) {
        ReceiverRegistry registry = ReceiverRegistry.getInstance();
        registry.receiver = new LogoutReceiver(registry);
        LocalBroadcastManager.getInstance(context).registerReceiver(registry.receiver, new IntentFilter("user.logout"));
        // Login state is read once here, so a user who logs in after init is not registered by
        // this call.
        if (UserManager.getInstance().isLoggedIn()) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }

    public static final class LogoutReceiver extends BroadcastReceiver {
        public LogoutReceiver(ReceiverRegistry receiverRegistry) {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The filter already admits only this action, so this check matters only if the
            // receiver is registered with a wider filter.
            if (intent.getAction().equals("user.logout")) {
                MiPushClient.unregisterPush(context);
            }
        }
    }
}
