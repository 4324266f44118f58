package com.vallenix.android.essay.feature.xiaomipush.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.WelcomeActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import unnamed.StatisticsManager;

public class HandleXiaomiMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("push.message");
        if (miPushMessage != null && "com.xiaomi.action.click.push".equals(intent.getAction())) {
            StatisticsManager.getInstance().logEvent("push", "open", "");
            Map<String, String> extra = miPushMessage.getExtra();
            // A null extras map, any other type, or any other url falls back to the welcome
            // screen; for example, type NATIVE with a different url still opens WelcomeActivity.
            if (extra == null || !"NATIVE".equals(extra.get("type")) || !"tk://jams/latest".equals(extra.get("url"))) {
                openWelcomeActivity(context);
                return;
            }
            Intent intent2 = new Intent(context, HomeActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity, and starting an
            // activity from it without this flag fails.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    /**
     * Also called by XiaomiMessageReceiver when the push SDK itself showed the notification that
     * was tapped.
     */
    public static void openWelcomeActivity(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
