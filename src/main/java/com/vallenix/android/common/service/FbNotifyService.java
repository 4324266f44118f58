/*
 * A background service that owns the long-polling handler and shows notifications for the messages
 * the handler sends back. An ACTION_START intent creates a HandlerThread and an
 * FbLongPollingHandler when none is alive, then starts polling. An ACTION_HANDLE_NOTIFY_MSG intent
 * carries a NotifyMessage as JSON, which is parsed and handled. onDestroy stops polling and quits
 * the thread's looper.
 */
package com.vallenix.android.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.data.NotifyMessage;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.NotificationUtils;
import com.vallenix.android.json.JsonMapper;

import java.util.Random;

public class FbNotifyService extends Service {
    public static final String ACTION_START = "start.notify.service";
    public static final String ACTION_HANDLE_NOTIFY_MSG = "handle.notify.message";

    /**
     * This field is static, so the handler and its thread are not tied to one service instance.
     * isPollingHandlerActive checks that the thread is still alive before the handler is reused.
     */
    private static FbLongPollingHandler mPollingHandler;

    private void initPollingHandler() {
        HandlerThread handlerThread = new HandlerThread("NotifyServiceThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is bound to that background thread.
        mPollingHandler = new FbLongPollingHandler(handlerThread.getLooper());
    }

    private boolean isPollingHandlerActive() {
        try {
            return mPollingHandler == null ? false : mPollingHandler.getLooper().getThread()
                    .isAlive();
        } catch (Throwable e) {
            L.e(this, e);
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent is only logged. With START_STICKY, the system may restart the service with
        // a null intent.
        if (intent == null) {
            L.e(this, "intent == null");
        } else {
            if (intent.getAction().equals(ACTION_START)) {
                if (!isPollingHandlerActive()) {
                    initPollingHandler();
                }
                // start is called on an existing handler too. It posts nothing while a loop is
                // already running.
                mPollingHandler.start();
            } else if (intent.getAction().equals(ACTION_HANDLE_NOTIFY_MSG)) {
                String json = intent.getStringExtra("notify.message");
                NotifyMessage notifyMessage = JsonMapper.parseJsonObject(json,
                        NotifyMessage.class);
                handleNotifyMessage(notifyMessage);
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void handleNotifyMessage(NotifyMessage notifyMessage) {
        // Only type 1 messages produce a notification. The configured default title is passed for
        // two of the text arguments, the message content is passed as the detail, and the intent
        // targets the configured home activity class.
        if (notifyMessage.getType() == 1) {
            String notificationType = FbConstHelper.getUIConst().getDefaultNotificationTitle();
            String notificationText = notificationType;
            String notificationDetail = notifyMessage.getContent();
            Intent intent = new Intent(this, FbAppConfig.getInstance().getHomeActivityClass());
            NotificationUtils.showNotification(this, new Random().nextInt(), intent,
                    notificationText, notificationType, notificationDetail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This stops the loop and quits the looper so the background thread can end. It then
        // clears the static reference so that the next ACTION_START builds a new handler.
        if (isPollingHandlerActive()) {
            mPollingHandler.stop();
            mPollingHandler.getLooper().quit();
            mPollingHandler = null;
        }
    }

}
