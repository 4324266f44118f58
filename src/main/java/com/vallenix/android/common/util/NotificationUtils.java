/*
 * Posts a status-bar notification that opens the given intent when tapped, then clears itself,
 * with the default sound and vibration and the icon from the shared UI constants. The id keys both
 * the PendingIntent and the posted notification, so calling again with the same id replaces the
 * earlier one.
 */
package com.vallenix.android.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.common.constant.FbConstHelper;

public class NotificationUtils {
    public static void showNotification(Context context,
            int notificationId,
            Intent notificationIntent,
            String notificationText,
            String notificationTitle,
            String notificationDesc){
        NotificationManager nm = (NotificationManager) 
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title also serves as the ticker text, and the timestamp is taken at the moment of
        // the call.
        Notification notification = new Notification(
                FbConstHelper.getUIConst().notificationIconId(), 
                notificationTitle, 
                System.currentTimeMillis());
        // Request code is the notification id, so with FLAG_UPDATE_CURRENT only a matching earlier
        // PendingIntent for the same id gets this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, notificationTitle, notificationDesc, pendingIntent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Posting under an id that is already shown replaces that notification instead of adding a
        // second one.
        nm.notify(notificationId, notification);
    }
}
