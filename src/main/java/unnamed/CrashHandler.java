/*
 * Handles an uncaught exception on the main thread by logging it, optionally writing a crash
 * report with device details to crash.txt, and then ending the process. Outside the login screen a
 * toast is shown and an alarm relaunches the login activity; on the login screen the process is
 * killed with no relaunch. The main looper is stuck in this handler, so each toast runs on its own
 * looper thread and the handler sleeps so it can appear.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.PhoneInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Process-wide handler for uncaught exceptions; it acts itself when the crashing thread is the main
 * looper thread, and passes crashes on other threads to the handler installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static volatile CrashHandler instance;

    /**
     * Captured when the single instance is created, so it is whatever default handler was
     * installed at that moment.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    private CrashHandler()
    {
    }

    /**
     * Double-checked lazy init on a volatile field.
     */
    public static CrashHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (CrashHandler.class)
            {
                if (instance == null)
                {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex)
    {
        Log.e(getClass().getSimpleName(), "", ex);
        final Application application = AppRuntime.getInstance().getApplication();
        if (thread.getId() == Looper.getMainLooper().getThread()
                .getId())
        {
            // Apps configured with NO_CRASH_LOG skip the report file but still go through the exit
            // steps below.
            if (AppConfig.getInstance()
                    .getAppType() != AppType.NO_CRASH_LOG)
            {
                // Any failure while building or writing the report is swallowed so the exit steps
                // still run.
                try
                {
                    final String time = DateFormats.formatChineseDateTime(System.currentTimeMillis());
                    // The report holds the formatted time, the device info as JSON, the exception
                    // class name and a blank line, then the full stack trace.
                    final StringBuilder builder = new StringBuilder(time)
                            .append("\n")
                            .append(PhoneInfo.build()
                                    .writeJson())
                            .append("\n")
                            .append("exception_type: " + ex.getClass()
                                    .getCanonicalName())
                            .append("\n")
                            .append("\n");
                    final String stackTrace;
                    if (ex == null)
                    {
                        stackTrace = "";
                    }
                    else
                    {
                        final StringWriter writer = new StringWriter();
                        ErrorReporter.printStackTrace(ex, new PrintWriter(writer, true));
                        stackTrace = writer.toString();
                    }
                    builder.append(stackTrace).append("\n");

                    FileUtils.writeText(new File(DeviceInfo.getInstance()
                            .getStorageDir(),
                            "crash.txt"), builder.toString());
                }
                catch (Exception e)
                {
                }
            }

            FbActivity currentActivity = AppRuntime.getInstance().currentActivity;
            // A null current activity counts as not the login screen, so it takes the restart
            // path.
            boolean bIsLoginActivity = currentActivity != null && AppConfig.getInstance().getLoginActivityClass().isInstance(currentActivity);
            if( !bIsLoginActivity )
            {
                // Toast needs a thread with a looper, and the main looper is blocked here, so a
                // fresh thread prepares and runs its own.
                new Thread() {
                    public final void run() {
                        Looper.prepare();
                        Toast.makeText(application, AppUtils.loginError, Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                }.start();

                try
                {
                    // Gives the toast about two seconds on screen before the process exits.
                    Thread.sleep(2000L);
                }
                catch (final InterruptedException e)
                {
                    // ignore
                }

                // restart the app shortly after this process exits
                final AlarmManager manager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
                // The alarm fires 10 ms from now, so the login activity opens after this process
                // is gone.
                manager.set(AlarmManager.RTC, System.currentTimeMillis() + 10, PendingIntent.getActivity(AppRuntime.getInstance()
                                .getApplication()
                                .getBaseContext(), 0,
                        new Intent(application, AppConfig.getInstance()
                                .getLoginActivityClass()),
                        0));

                 // Exit status 2 marks the restart path; the login-screen path below exits with 1.
                 System.exit(2);
            } else {
                // The error toast and its three-second wait are skipped when no activity is
                // active.
                if (AppRuntime.getInstance().hasActiveActivity()) {
                    new Thread() {
                        public final void run() {
                            Looper.prepare();
                            Toast.makeText(application, AppUtils.error, Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }
                    }.start();

                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                    }
                }

                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        }
        else if (previousHandler != null)
        {
            // With no earlier handler, a crash off the main thread is only logged.
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
