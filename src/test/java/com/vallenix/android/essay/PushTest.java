/*
 * Drives the app under Robolectric through push registration, notification display and taps,
 * tracker tagging at login, the crash handler's restart-or-exit choice, and server-time resync on
 * returning to the foreground. Every test starts from setUp's fresh install and a fresh
 * application start, with two singletons reset so they are built anew. Screens and pushes go
 * through AppDriver, and results are read from Robolectric shadows: started intents, toasts,
 * scheduled alarms and logs. The crash helper swaps in a SecurityManager so that a process exit
 * becomes a recorded status instead of ending the test JVM.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.WelcomeActivity;
import com.vallenix.android.essay.activity.profile.AboutActivity;
import com.vallenix.android.essay.activity.profile.ProfileActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.essay.logic.timesync.ServerTimeSynchronizer;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import unnamed.ActivityRegistry;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and notifications, login tagging, crash restart and server-time resync. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application; its onCreate is called by hand to simulate a process start,
     * once in setUp and again where a test needs a start with a logged-in user.
     */
    private Application app;

    /**
     * A fresh install whose process then starts: the app's start registers its receivers with the
     * fresh process's broadcast manager and makes its process singletons anew.
     */
    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
        // Clearing these static singleton fields makes the following onCreate build them again, so
        // no registration or offset carries over from an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(ActivityRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(ServerTimeSynchronizer.class, "me", null);
        app = RuntimeEnvironment.getApplication();
        // Must come after the resets above, so the start finds the singletons null and creates
        // them.
        app.onCreate();
    }

    @Test
    public void aLoggedInStartRegistersForPushAndLogoutUnregisters() {
        // The start in setUp ran with nobody logged in and left no push registration id.
        assertNull(MiPushClient.getRegId(app));
        UserManager.getInstance().login("13800000021", new Gson().fromJson("{\"id\":21}", User.class));
        // A second start, now with a logged-in user, is what gets asserted to register for push;
        // login alone is not checked for it.
        app.onCreate();
        assertNotNull(MiPushClient.getRegId(app));

        Activity profile = AppDriver.start(new Intent(app, ProfileActivity.class));
        profile.findViewById(R.id.account_logout).performClick();
        // Lets the logout's queued main-thread work finish before the registration id is read.
        AppDriver.idle();
        assertNull(MiPushClient.getRegId(app));
    }

    /** Taps the latest notification and returns the screen it opened. */
    private Class<?> tapNotification() throws Exception {
        AppDriver.tapNotification();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Null when the tap started no activity; otherwise the started intent must name an
        // explicit component, whose class is loaded for comparison.
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    @Test
    public void aPassThroughMessageBecomesANotificationWhoseTapOpensTheRightScreen() throws Exception {
        AppDriver.push(1, "title", "模考开始", "description", "点击进入", "type", "NATIVE", "url", "tk://jams/latest");
        Notification notification = AppDriver.lastNotification();
        assertEquals("模考开始", shadowOf(notification).getContentTitle().toString());
        assertEquals("点击进入", shadowOf(notification).getContentText().toString());
        // The title and description keys become the notification's title and text, and the url
        // picks the screen: this one opens HomeActivity, the next one WelcomeActivity.
        assertEquals(HomeActivity.class, tapNotification());

        AppDriver.push(1, "title", "新消息", "description", "看看", "type", "NATIVE", "url", "tk://papers");
        assertEquals(WelcomeActivity.class, tapNotification());
    }

    @Test
    public void aMessageWithoutDescriptionShowsNothingAndAClickedNotificationOpensWelcome() throws Exception {
        AppDriver.push(1, "title", "只有标题");
        // Without a description no notification is built and nothing is launched either.
        assertNull(AppDriver.lastNotification());
        assertNull(shadowOf(app).getNextStartedActivity());

        // This push starts WelcomeActivity directly instead of posting a notification, although
        // its url is the one that opened HomeActivity from a tapped notification above.
        AppDriver.push(0, "type", "NATIVE", "url", "tk://jams/latest");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loginTagsTheTrackers() {
        Accounts.register("13800000022");
        LoginTest.login("13800000022", "secret1");
        assertTrue(AppDriver.next() instanceof HomeActivity);
        // Waits before reading the logs so that tracker calls made after the home screen opens are
        // recorded too.
        AppDriver.await(500);
        boolean identified = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZhugeSDK")) {
            // With |= a single matching line is enough: the flag turns true on any identify line
            // naming the account and never goes back to false.
            identified |= item.msg.startsWith("identify ") && item.msg.contains("13800000022");
        }
        assertTrue(identified);
        boolean tagged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            tagged |= item.msg.contains("&uid=13800000022");
        }
        assertTrue(tagged);
    }

    /** Runs a main-thread crash through the handler the app installed; returns the exit status. */
    private int crash() {
        // A one-element array lets the anonymous SecurityManager write the exit code out; -1 is
        // returned when no exit was attempted.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit before the JVM ends; the exception unwinds to the
                // catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            // Restored in finally so later tests run with the original manager whatever the
            // handler did.
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    @Test
    public void aCrashRestartsLoginAndACrashInLoginExits() throws Exception {
        AppDriver.start(new Intent(app, AboutActivity.class));
        // From an ordinary screen the handler exits with status 2, shows the restart tip and
        // schedules an alarm whose saved intent opens LoginActivity.
        assertEquals(2, crash());
        assertEquals(app.getString(R.string.crash_restart_tip), ShadowToast.getTextOfLatestToast());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());

        AppDriver.start(new Intent(app, LoginActivity.class));
        // Clears the toast history so the next assert reads only the toast of the second crash.
        ShadowToast.reset();
        // A crash while LoginActivity runs exits with status 1 instead, shows the plain crash tip,
        // and getNextScheduledAlarm then finds nothing.
        assertEquals(1, crash());
        assertEquals(app.getString(R.string.crash_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void comingBackToTheForegroundResyncsTheServerTime() {
        ServerTimeSynchronizer synchronizer = ServerTimeSynchronizer.getInstance();
        AppDriver.start(new Intent(app, AboutActivity.class));
        AppDriver.await(1000);
        // the device's clock drifts an hour from the server's while the app is away
        ReflectionHelpers.setField(synchronizer, "offset", 3600000L);
        AppDriver.leaveAndReturn();
        AppDriver.await(1000);
        assertTrue(Math.abs(synchronizer.getServerTime() - System.currentTimeMillis()) < 3000);
    }
}
