package com.vallenix.android.essay;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import com.vallenix.android.ubb.UbbView;
import com.xiaomi.mipush.sdk.MiPushMessage;

import unnamed.BlockGroup;
import unnamed.DbHelper;
import unnamed.HttpClientHolder;
import unnamed.RunningJamsCache;
import unnamed.TextNode;
import unnamed.UbbBlock;
import unnamed.UserManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would under Robolectric: starts it from the manifest's launcher,
 * follows the screens it opens and reads what they show.
 */
public final class AppDriver {

    /** The screens started, the top one last. */
    private static final List<ActivityController<? extends Activity>> screens =
            new ArrayList<ActivityController<? extends Activity>>();

    private AppDriver() {
    }

    /**
     * The app's singletons and its cache folder outlive Robolectric's reset of the application
     * between tests, so each test starts as a fresh install: logged out (UserManager's onResume is
     * its logout), with no stored preferences and no cached responses.
     */
    public static void freshInstall() {
        screens.clear();
        // the support library's broadcast manager is a process singleton bound to the first test's
        // main looper: a fresh process starts without it
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        UserManager.getInstance().onResume();
        // so does the running-jams cache, whose login receiver sits on that broadcast manager
        ReflectionHelpers.setStaticField(RunningJamsCache.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        String[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        for (int i = 0; prefs != null && i < prefs.length; i++) {
            app.getSharedPreferences(prefs[i].replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        delete(new File(app.getCacheDir(), "offline"));
        // and the database helper, whose rows (stored versions, cached jam reports) are keyed by
        // user ids that each test class's new server hands out again
        try {
            for (Class<?> table : ReflectionHelpers.<Class<?>[]>getStaticField(DbHelper.class, "TABLES")) {
                DbHelper.getDao(table).deleteBuilder().delete();
            }
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static Activity launch(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // a phone's shared storage is mounted
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // a new task that clears the old one: the screens started before it are gone
                for (ActivityController<? extends Activity> old : screens) {
                    old.get().finish();
                }
                top();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            screens.add(controller);
            idle();
            makeSurfaces(controller.get().getWindow().getDecorView());
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen on top, as the back key would, and returns to the one below it. */
    public static Activity back() {
        screens.remove(screens.size() - 1).pause().stop().destroy();
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        below.restart().resume();
        idle();
        return below.get();
    }

    /** Drops the screens that finished, as the system would, and returns the one on top. */
    public static Activity top() {
        boolean dropped = false;
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                Activity finished = screens.remove(i).pause().stop().destroy().get();
                if (i > 0) {
                    handBackResult(finished, screens.get(i - 1).get());
                }
                dropped = true;
            }
        }
        if (screens.isEmpty()) {
            return null;
        }
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        if (dropped) {
            top.restart().resume();
            idle();
        }
        return top.get();
    }

    /** The system makes the surfaces of the screen's surface views (a camera preview shows on one). */
    private static void makeSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) view;
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
                    shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(surface.getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                makeSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A screen started for a result hands its result to the screen that started it. */
    private static void handBackResult(Activity finished, Activity starter) {
        ShadowActivity.IntentForResult request = shadowOf(starter).peekNextStartedActivityForResult();
        if (request != null && finished.getComponentName().equals(request.intent.getComponent())) {
            shadowOf(starter).getNextStartedActivityForResult();
            shadowOf(starter).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
    }

    /**
     * The next screen the app asked for, started; null when it asked for none. The system's
     * permission dialog, which the app asks for without naming a screen, is not one of them.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                await(100);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app opens, waiting for it. */
    public static Activity awaitNext() {
        final Activity[] next = new Activity[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = next();
                return next[0] != null;
            }
        });
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for work on background threads (requests) to post back, then runs it: for this long,
     * and on while requests or async tasks are still running (a loaded machine is slow).
     */
    public static void await(long millis) {
        long end = System.currentTimeMillis() + millis;
        long limit = end + 30000;
        // quiet: how many turns in a row found no request running after the looper ran
        for (int quiet = 0; System.currentTimeMillis() < end || (quiet < 3 && System.currentTimeMillis() < limit); ) {
            idle();
            quiet = busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private static boolean busy() {
        ExecutorService requests = HttpClientHolder.getInstance().getClient().dispatcher().executorService();
        return busy(requests) || busy(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static boolean busy(Executor executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** Taps the visible view that shows this text (a clickable one first, as a person would). */
    public static void tap(View root, String text) {
        View view = find(root, text, true);
        view = view != null ? view : find(root, text, false);
        if (view == null) {
            throw new AssertionError("no visible \"" + text + "\" on the screen");
        }
        tap(view);
    }

    /** Taps this view, as a person would. */
    public static void tap(View view) {
        // a touch on a text goes to the nearest view that handles clicks, or to the list row it is in
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (!clickable || view.isClickable())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the screen's visible views, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under this one, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof UbbView && ((UbbView) view).layout != null) {
            // a UBB view draws its text itself: one line a paragraph
            for (BlockGroup paragraph : ((UbbView) view).layout.groups) {
                for (UbbBlock block : paragraph.children) {
                    out.append(block.getNode() instanceof TextNode ? ((TextNode) block.getNode()).text.trim() : "");
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Leaves the app (every screen stops, as with the home key) and comes back to the top one. */
    public static void leaveAndReturn() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop();
        }
        screens.get(screens.size() - 1).restart().resume();
        idle();
    }

    /**
     * Delivers a push message as the push service does: a pass-through message (1) or a tapped
     * notification message (0) with the extras given as key, value, key, value...
     */
    public static void push(int passThrough, String... extras) {
        Map<String, String> extra = new HashMap<String, String>();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            extra.put(extras[i], extras[i + 1]);
        }
        MiPushMessage message = new MiPushMessage();
        message.setPassThrough(passThrough);
        message.setExtra(extra);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("key_message", message));
        idle();
    }

    /** The latest notification shown, or null. */
    public static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Taps the latest notification. */
    public static void tapNotification() {
        try {
            lastNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
