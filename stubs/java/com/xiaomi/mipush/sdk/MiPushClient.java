/*
 * Stand-in for the Xiaomi push client's entry class (com.xiaomi.mipush.sdk.MiPushClient), which no
 * package registry serves: only the members used here. The real client binds the app to the push
 * service with its app id and key and receives a registration id. There is no push service here:
 * registering keeps the app id and a registration id of its own making in the app's "mipush"
 * preferences, and unregistering removes them, so the device's registration state can be read
 * with getRegId.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class MiPushClient {
    private static final String PREFS = "mipush";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        if (!appId.equals(prefs.getString("appId", null)) || prefs.getString("regId", null) == null) {
            prefs.edit().putString("appId", appId).putString("regId", UUID.randomUUID().toString()).commit();
        }
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** The registration id, or null while the app is not registered. */
    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }
}
