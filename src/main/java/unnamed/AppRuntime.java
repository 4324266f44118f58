/*
 * Holds app-wide runtime state as a singleton, and getInstance throws until the protected instance
 * field has been assigned. It keeps the Application, the current FbActivity and two handlers. post
 * and postDelayed run through the handler field, and broadcasts go through LocalBroadcastManager
 * on the Application. Toasts appear only on the main thread while the current activity is
 * unpaused. Network changes refresh DeviceInfo and broadcast the status, and in debug mode they
 * also run the version check. That check stores what it fetches in preferences and broadcasts a
 * dialog or new-version intent. handleError maps HTTP status codes to messages, or to a login
 * redirect on 401.
 */
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.VersionInfo;

import java.util.Calendar;

public abstract class AppRuntime {

    /**
     * The singleton application runtime instance.
     */
    protected static volatile AppRuntime instance;

    /**
     * The message handler.
     */
    public Handler mainHandler;

    /**
     * post and postDelayed use this handler. Unlike mainHandler it is not created in the
     * constructor, so it stays null until assigned, and both methods then return false.
     */
    public Handler handler;

    /**
     * The application context.
     */
    private Application application;

    /**
     * The current activity.
     */
    public FbActivity currentActivity;

    /**
     * 上次toast的时间，用于确定两次toast间隔是否超过2秒。
     */
    private long lastToastTime;

    /**
     * Prevents creating instances outside this class.
     */
    protected AppRuntime() {
        // mainHandler is bound to the main looper whichever thread builds the runtime, so work
        // posted to it always runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * @return the singleton application runtime instance
     */
    public static AppRuntime getInstance() {
        if (instance == null) {
            // Every caller, including the static broadcast helper, depends on an instance having
            // been assigned first; otherwise this exception is raised.
            throw new RuntimeException("Empty runtime instance.");
        }
        return instance;
    }

    /**
     * @return the application context
     */
    public final Application getApplication() {
        return application;
    }

    /**
     * Sets the application context.
     * 
     * @param application the application context
     */
    public final void setApplication(Application application) {
        this.application = application;
    }

    /**
     * @return true if there is an active activity
     */
    public final boolean hasActiveActivity() {
        // A current activity whose paused flag is set does not count, so showToast stays silent
        // while the activity is paused.
        return currentActivity != null && !currentActivity.paused;
    }

    /**
     * Posts an action to message queue.
     * 
     * @param action the action
     * @return true when the activity handler exists.
     */
    public final boolean post(final Runnable action) {
        // When handler is null the action is dropped and false is returned; there is no fallback
        // to mainHandler.
        if (handler != null) {
            handler.post(action);
            return true;
        }
        return false;
    }

    /**
     * Posts an action to message queue in a delay.
     * 
     * @param action the action
     * @return true when the activity handler exists.
     */
    public final boolean postDelayed(final Runnable action,
            final long delayMillis) {
        if (handler != null) {
            handler.postDelayed(action, delayMillis);
            return true;
        }
        return false;
    }

    /**
     * Finishes every activity in the activity registry.
     */
    public final void shutdown() {
        for (java.lang.ref.WeakReference<com.vallenix.android.base.activity.BaseActivity> reference
                : ActivityRegistry.getInstance().activities) {
            // Null or cleared references are skipped rather than removed; only live activities
            // receive finish.
            if (reference != null && reference.get() != null) {
                reference.get().finish();
            }
        }
    }

    /**
     * Checks update.
     */
    public final void checkUpdate() {
        VersionInfo versionInfo =
                AppRuntime2.getInstance().getPrefs().getVersionInfo();
        if (versionInfo != null) {
            Context context = currentActivity;
            String url = versionInfo.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is added to the view intent for the stored URL. If no app
                // can handle it, a toast shows instead, and the ClientIntent broadcast follows in
                // both cases.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UiUtils.showToast(context, AppUtils.noActivityMessage);
            }
            LocalBroadcastManager.getInstance(application).sendBroadcast(new ClientIntent().getIntent());
        }
    }

    /**
     * 检测新版本，只在白天且距离上次进行版本检测时间超过24小时或没有版本信息时才执行。
     */
    public final void checkVersionIfDue() {
        // 只在白天检测
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 08:30 the hour is 8 and the method returns, while at 22:59 the hour is 22
        // and it continues, so checks run only from 09:00 through 22:59.
        if (hour <= 8 || hour >= 23) {
            return;
        }

        // 距离上次进行版本检测时间超过24小时或没有版本信息时执行版本检测
        long currentTime = System.currentTimeMillis();
        long lastTimeGetVersionInfo =
                AppRuntime2
                        .getInstance()
                        .getPrefs()
                        .getCommonPrefs()
                        .getLong(
                                "last.time.check.client.version", 0);
        VersionInfo versionInfo =
                AppRuntime2.getInstance().getPrefs().getVersionInfo();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int. A stored time of 0, the
        // default, always exceeds the window, and missing version info forces a check even inside
        // it.
        if (currentTime - lastTimeGetVersionInfo > 24 * 60 * 60 * 1000
                || versionInfo == null) {
            new VersionInfoRequest() {
                @Override
                protected final void onSuccess(Object data) {
                    VersionInfo versionInfo = (VersionInfo) data;
                    // An unsupported version takes precedence over a new one, so at most one of
                    // the two broadcasts is sent per response.
                    if (!versionInfo.isSupported()) {
                        DialogIntent dialogIntent = new DialogIntent();
                        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getApplication())
                                .sendBroadcast(dialogIntent.getIntent());
                    } else if (versionInfo.hasNewVersion()) {
                        VersionInfoIntent versionInfoIntent = new VersionInfoIntent();
                        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getApplication())
                                .sendBroadcast(versionInfoIntent.getIntent());
                    }
                }

                @Override
                protected final void onFailed(NetworkException netexception) {
                    AppUtils.log(this, netexception);
                };

                @Override
                protected final void afterDecode(Object data) {
                    // The fetched version info and the check time are saved here, after decoding
                    // and before the success callback logic.
                    VersionInfo versionInfo = (VersionInfo) data;
                    AppRuntime2.getInstance().getPrefs()
                            .setVersionInfo(versionInfo);
                    // 进行一次版本检测且未抛出任何异常，更新生效时间点
                    AppRuntime2.getInstance().getPrefs().setLastVersionCheckTime(System.currentTimeMillis());
                };
            }.call(null);
        }
    }

    /**
     * 网络状态改变响应。
     */
    public final void onNetworkChanged() {
        // reload network info
        DeviceInfo.getInstance().refreshNetworkInfo();
        Intent statusIntent = new Intent("network.status.change");
        statusIntent.putExtra("network_status",
                DeviceInfo.getInstance().isNetworkAvailable());
        broadcast(statusIntent);
        // On a network change, checkVersionIfDue is reached only when isDebug returns true.
        if (AppRuntime.getInstance().isDebug()) {
            checkVersionIfDue();
        }
    }

    /**
     * Handles http errors.
     * 
     * @param e the http status exception
     */
    public void handleError(HttpStatusException e) {
        int statusCode = e.statusCode;
        // On 401 the auth-failed message is skipped if the current activity is the main activity
        // class. In every case the device info's onResume runs and /login opens with NEW_TASK |
        // CLEAR_TASK.
        if (statusCode == 401) {
            if (!(AppConfig.getInstance().getMainActivityClass()
                    .isInstance(currentActivity))) {
                AppUtils.log(this, "authentication failed: " + statusCode);
                showMessage(AppUtils.authFailedMessage);
            }
            AppFactory.getInstance().getDeviceInfo().onResume();
            Router.getInstance().open(currentActivity, "/login",
                    0,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (statusCode >= 500 && statusCode < 600) {
            // Example: 503 lies in 500 to 599 and shows the server error message, while 404 falls
            // through to the app-type check.
            showMessage(AppUtils.serverErrorMessage);
        } else if (AppConfig.getInstance().getAppType() == AppType.typeThree) {
            showMessage(AppUtils.appTypeErrorMessage);
        } else {
            // The format resource is filled with the numeric status, such as 404, and shown
            // through the two-second toast throttle.
            showToast(String.format(getString(AppUtils.httpErrorFormat), statusCode));
        }
    }

    /**
     * 广播
     */
    public final void broadcastAction(String action) {
        broadcast(new Intent(action));
    }

    /**
     * @return true if in debug mode
     */
    public abstract boolean isDebug();

    /**
     * @return app id
     */
    public abstract String getAppId();

    /**
     * 广播intent
     */
    private static void broadcast(Intent intent) {
        // Being static, this reaches the Application through getInstance and therefore throws if
        // no runtime is set.
        LocalBroadcastManager.getInstance(getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * 在UI线程且存在active activity时显示toast，两次toast间隔至少2秒
     */
    private void showToast(String msg) {
        // 存在active activity
        // current context
        if (hasActiveActivity()
                && Thread.currentThread().getId() == Looper.getMainLooper()
                        .getThread().getId()) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: with a toast shown at t=0, a request at 1500 ms is dropped and one at 2001
            // ms shows. lastToastTime moves only when a toast is actually shown.
            if (currentTimeMillis - lastToastTime > 2 * 1000) {
                UiUtils.showToast(msg);
                lastToastTime = currentTimeMillis;
            }
        }
    }

    /**
     * 展示信息
     * 
     * @param message the string resource id of the message
     */
    public void showMessage(int message) {
        showToast(getString(message));
    }

    /**
     * 获取资源字符串
     * 
     * @param resId the string resource id
     * @return the string
     */
    private String getString(int resId) {
        // Reads from the stored Application, so setApplication must have run before any message or
        // error handling.
        return application.getString(resId);
    }
}
