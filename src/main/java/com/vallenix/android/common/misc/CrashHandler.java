/*
 * Process-wide uncaught-exception handler. It is installed once through the singleton's init,
 * which also saves the previous default handler. A crash on the main thread is logged and reported
 * to Flurry. Outside the home activity, the handler shows a toast, schedules the home activity to
 * start again and exits. In the home activity it shows an exit toast if the app is in the
 * foreground, then kills the process. Crashes on any other thread go to the saved handler, or end
 * the process when there was none.
 */
package com.vallenix.android.common.misc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.R;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;

/**
 * UncatchedException Handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was the default before init. It is null until init runs, or if no default
     * handler was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    private static volatile CrashHandler me;

    /**
     * Double-checked creation on a volatile field.
     */
    public static CrashHandler getInstance() {
        if (me != null) {
            return me;
        }
        else {
            synchronized (CrashHandler.class) {
                if (me == null) {
                    me = new CrashHandler();
                }
                return me;
            }
        }
    }

    /**
     * Call once. A second call would save this handler as its own previous one, and crashes on
     * other threads would then loop back into it.
     */
    public void init() {
        // Saved so that crashes on other threads are passed on to the previous handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable ex) {
        L.e(this, ex);
        final FbApplication app = FbApplication.getInstance();

        // Main-thread crashes are handled here; crashes on other threads go to the previous handler.
        if (thread.getId() == Looper.getMainLooper().getThread().getId()) {
            FlurryUtils.logCrash(ex);
            if (!FbRuntime.getInstance().isInHomeActivity()) {
                // 启动一个新线程，去显示toast消息
                new Thread() {

                    @Override
                    public void run() {
                        Looper.prepare();
                        Toast.makeText(app, R.string.application_error_restart, Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }

                }.start();

                try {
                    // The two-second pause gives the toast time to appear before the process
                    // exits.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                }

                AlarmManager mgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
                // Schedules the home activity to start 10 ms from now through AlarmManager, so the
                // app relaunches after the exit below.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, PendingIntent
                        .getActivity(FbApplication.getInstance().getBaseContext(), 0, new Intent(app,
                                FbAppConfig.getInstance().getHomeActivityClass()), 0));
                System.exit(2);
            } else {
                // The exit toast and its three-second wait happen only while the app is in the
                // foreground; a background app is killed at once.
                if (FbRuntime.getInstance().isCurrentlyForgeGround()) {
                    // 启动一个新线程，去显示toast消息
                    new Thread() {

                        @Override
                        public void run() {
                            Looper.prepare();
                            Toast.makeText(app, R.string.application_error_exit, Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }

                    }.start();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } else if (defaultHandler != null) {
            // Crashes off the main thread keep the behaviour that was in place before init.
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
