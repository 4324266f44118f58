/*
 * Holds app-wide runtime behaviour behind one lazily obtained instance. The current activity and
 * its handler live in AppRuntime, and posting, foreground checks and activity lookups all go
 * through it. A network change refreshes DeviceConfig, runs the client update check and starts the
 * notify service. Version info and the last check and notification times are kept in the
 * preference store, which limits update checks to once a day and update notifications to once a
 * week. HTTP and network failures become toasts, dropped off the main thread or in the background
 * and spaced by lastTimeToast.
 */
package com.vallenix.android.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.GetVersionInfoApi;
import com.vallenix.android.common.service.FbNotifyService;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.NotificationUtils;
import com.vallenix.android.common.util.UIUtils;

import unnamed.AppRuntime;
import unnamed.ClientIntent;
import unnamed.VersionInfoIntent;

public abstract class FbRuntime {

    protected static volatile FbRuntime me;

    private long lastTimeToast;
    private static final long TOAST_INTERVAL = 2000;

    protected FbRuntime() {
    }

    /**
     * As in FbAppConfig, the instance comes from FbApplication.initRuntime, and null is returned
     * if that call leaves the field unset.
     */
    public static FbRuntime getInstance() {
        if (null == me) {
            synchronized (FbRuntime.class) {
                if (null == me) {
                    FbApplication.getInstance().initRuntime();
                }
            }
        }
        return me;
    }

    public void setCurrentActivity(FbActivity activity) {
        AppRuntime.getInstance().currentActivity = activity;
        if (activity != null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; clearing the activity drops the handler too.
            AppRuntime.getInstance().handler = new Handler();
        }
        else {
            AppRuntime.getInstance().handler = null;
        }
    }

    public FbActivity getCurrentActivity() {
        return AppRuntime.getInstance().currentActivity;
    }

    public boolean isCurrentlyForgeGround() {
        return AppRuntime.getInstance().hasActiveActivity();
    }

    public boolean postRunnable(Runnable runnable) {
        if (AppRuntime.getInstance().post(runnable)) {
            return true;
        } else {
            L.e(this, "postRunnable failed");
            return false;
        }
    }

    /**
     * Same as postRunnable, but a failed post just returns false without the L.e call.
     */
    public boolean postRunnableDelayed(Runnable runnable, long delay) {
        if (AppRuntime.getInstance().postDelayed(runnable, delay)) {
            return true;
        } else {
            return false;
        }
    }

    public void onNetworkStateChanged() {
        DeviceConfig.getInstance().initNetworkInfo();
        checkClientUpdate();
        startNotifyService();
    }


    public void updateClient() {
        VersionInfo info = getDataSource().getPrefStore().getVersionInfo();
        if (info != null) {
            FbActivityUtils.openBrowser(getCurrentActivity(),info.getUrl());
            // Clearing the cached info makes the next checkClientUpdate fetch again despite the
            // one-day limit, and the local broadcast tells listeners the update was taken.
            getDataSource().getPrefStore().saveVersionInfo(null);
            LocalBroadcastManager.getInstance(getApp()).sendBroadcast(
                    new ClientIntent().getIntent());
        }
    }

    public void checkClientUpdate() {
        long lastTimeCheckVersion = getDataSource().getPrefStore()
                .getLastTimeCheckClientUpdate();
        // For example, if the last check was 90,000,000 ms ago, that exceeds 86,400,000 ms and a
        // request goes out; the timestamp is set only in onSuccess, so a failed request is tried
        // again on the next call.
        long now = System.currentTimeMillis();
        VersionInfo info = getDataSource().getPrefStore().getVersionInfo();

        // check at most once a day, unless no version info is cached
        if (now - lastTimeCheckVersion > 86400000L
                || info == null) {
            new GetVersionInfoApi() {

                @Override
                protected void onSuccess(VersionInfo result) {
                    getDataSource().getPrefStore().saveVersionInfo(result);
                    getDataSource().getPrefStore()
                            .setLastTimeCheckClientUpdate(
                                    System.currentTimeMillis());

                    // Reads the stored info back rather than using result directly; an unsupported
                    // client or one with a newer version triggers the broadcast, and only a newer
                    // version also triggers the notification.
                    VersionInfo info = getDataSource().getPrefStore()
                            .getVersionInfo();
                    if (!info.isSupported() || info.hasNewVersion()) {
                        VersionInfoIntent broadcast = new VersionInfoIntent();
                        LocalBroadcastManager.getInstance(FbApplication.getInstance()).sendBroadcast(
                                broadcast.getIntent());
                        if (info.hasNewVersion()) {
                            showClientUpdateNotification();
                        }
                    }
                }

                @Override
                protected void onFailed(ApiException exception) {
                    L.e(this, exception);
                }
            }.call(null);
        }
    }

    public void startNotifyService() {
        Intent intent = new Intent(getApp(), FbNotifyService.class);
        intent.setAction("start.notify.service");
        getApp().startService(intent);
    }

    public void stopNotifyService() {
        Intent intent = new Intent(getApp(), FbNotifyService.class);
        getApp().stopService(intent);
    }

    public void showClientUpdateNotification() {
        // The week is measured from the last notification actually shown, because the timestamp is
        // saved only when version info exists; the subtitle depends on whether the current version
        // is still supported.
        long now = System.currentTimeMillis();
        // show at most once a week
        if (now - getDataSource().getPrefStore()
                .getLastTimeShowUpdateNotification() > 604800000L) {
            VersionInfo info = getDataSource().getPrefStore().getVersionInfo();
            if (info != null) {
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(info.getUrl()));
                String notificationText = getString(R.string.new_version);
                String subTitle = getString(FbConstHelper.getUIConst()
                        .notificationTextNewVersion(info.isSupported()));

                NotificationUtils.showNotification(
                        getApp(),
                        0x1,
                        notificationIntent,
                        notificationText,
                        FbConstHelper.getUIConst()
                                .getDefaultNotificationTitle(), subTitle);
                getDataSource().getPrefStore().setLastTimeShowUpdateNotification(now);
            }
        }
    }

    public boolean isInHomeActivity(){
        FbActivity current = getCurrentActivity();
        return current != null && FbAppConfig.getInstance().getHomeActivityClass().isInstance(current);
    }

    public abstract boolean isUserLogin();

    public abstract String getLoginUserIdentity();

    public void onNetworkNotAvailable() {
        toast(R.string.network_not_available);
    }

    public void onRequestTimeout() {
        toast(R.string.network_timeout);
    }

    public void onHttpStatusCodeError(HttpStatusException e) {
        FbActivity currentActivity = getCurrentActivity();
        int code = e.getStatusCode();
        // A 401 stops the notify service and opens the login screen, skipping the toast when that
        // screen is already current. For example, 503 falls in 500-599 and shows the server error;
        // any other code shows its number only when isDebug is true.
        if(code == 401){
            stopNotifyService();
            final Intent intent = new Intent(currentActivity,
                    FbAppConfig.getInstance().getLoginActivityClass());
            currentActivity.startActivity(intent);
            if (!FbAppConfig.getInstance().getLoginActivityClass().isInstance(currentActivity))
                toast(R.string.authentication_failed);
        } else if(code >= 500 && code < 600){
            toast(R.string.server_error);
        } else if(FbAppConfig.getInstance().isDebug()){
            toast(String.format(getString(R.string.network_error_with_status_code), code));
        } else {
            toast(R.string.network_error);
        }
    }

    private void toast(String msg) {
        // Messages are dropped silently when isCurrentlyForgeGround is false or when called off
        // the main thread.
        if (isCurrentlyForgeGround() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            long now = System.currentTimeMillis();
            // With TOAST_INTERVAL at 2000 ms, toasts at 0 ms and 1500 ms show only the first;
            // lastTimeToast moves only when a toast shows, so one at 2100 ms appears.
            if (now - lastTimeToast > TOAST_INTERVAL) {
                UIUtils.toast(msg);
                lastTimeToast = now;
            }
        }
    }

    private void toast(int resourceId) {
        toast(getString(resourceId));
    }

    private String getString(int resId) {
        return getApp().getString(resId);
    }

    private FbApplication getApp() {
        return FbApplication.getInstance();
    }

    private FbDatasource getDataSource() {
        return FbDatasource.getInstance();
    }

}
