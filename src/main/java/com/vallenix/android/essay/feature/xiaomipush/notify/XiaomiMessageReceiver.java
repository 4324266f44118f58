/*
 * Receives Xiaomi push callbacks and logs "arrive" and "open" statistics events. For pass-through
 * messages whose extras carry both a title and a description, it posts its own notification. That
 * notification's tap is sent as a broadcast to HandleXiaomiMessageReceiver, which picks the
 * activity to open. Taps on notifications the SDK displayed itself go straight to the welcome
 * screen.
 */
package com.vallenix.android.essay.feature.xiaomipush.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.vallenix.android.essay.R;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

import unnamed.AppFactory;
import unnamed.StatisticsManager;
import unnamed.StringUtils;

public class XiaomiMessageReceiver extends PushMessageReceiver {
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_TITLE = "title";
    private static final String TAG = XiaomiMessageReceiver.class.getName();
    /**
     * The id comes from the class name's hash, so every notification this receiver posts shares
     * one id and each new message replaces the previous one.
     */
    private static final int NOTIFICATION_ID = TAG.hashCode();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        StatisticsManager.getInstance().logEvent("push", "arrive", "");
        Map<String, String> extra = miPushMessage.getExtra();
        // A message lacking a title or a description is only counted as arrived, and no
        // notification is shown.
        if (hasDisplayContent(extra)) {
            Intent intent = new Intent(context, HandleXiaomiMessageReceiver.class);
            intent.setAction("com.xiaomi.action.push.arrive");
            intent.putExtra("push.message", miPushMessage);
            context.sendBroadcast(intent);
            String str = extra.get(KEY_TITLE);
            String str2 = extra.get(KEY_DESCRIPTION);
            // Clicking the notification is delivered back to HandleXiaomiMessageReceiver
            Intent clickIntent = new Intent(context, HandleXiaomiMessageReceiver.class);
            clickIntent.setAction("com.xiaomi.action.click.push");
            clickIntent.putExtra("push.message", miPushMessage);
            // Request code 0 with 134217728 (FLAG_UPDATE_CURRENT) keeps one pending intent and
            // overwrites its extras with the latest message.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, clickIntent, 134217728);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Notification.Builder builder = new Notification.Builder(context);
            AppFactory.getInstance().getAppConfig();
            builder.setSmallIcon(R.drawable.mipush_notification);
            Resources resources = context.getResources();
            AppFactory.getInstance().getAppConfig();
            Notification.Builder when = builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.mipush_notification)).setContentTitle(str).setContentText(str2).setContentIntent(contentIntent).setWhen(System.currentTimeMillis());
            // build() exists from API 16, so older devices fall back to the deprecated
            // getNotification().
            Notification build = Build.VERSION.SDK_INT >= 16 ? when.build() : when.getNotification();
            // 16 is FLAG_AUTO_CANCEL, so tapping the notification also removes it.
            build.flags |= 16;
            // The values 1, 4 and 2 add the default sound, lights and vibration.
            build.defaults |= 1;
            build.defaults |= 4;
            build.defaults |= 2;
            notificationManager.notify(NOTIFICATION_ID, build);
        }
    }

    /**
     * Null or empty title or description gives false, as does a null map.
     */
    private boolean hasDisplayContent(Map<String, String> map) {
        return map != null && !StringUtils.isEmpty(map.get(KEY_TITLE)) && !StringUtils.isEmpty(map.get(KEY_DESCRIPTION));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        StatisticsManager.getInstance().logEvent("push", "arrive", "");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Opens the welcome screen whatever the message content is.
        StatisticsManager.getInstance().logEvent("push", "open", "");
        HandleXiaomiMessageReceiver.openWelcomeActivity(context);
    }
}
