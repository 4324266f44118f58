package com.vallenix.android.essay;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.vallenix.android.ui.RichInputCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the server stand-in, then the app from the manifest's launcher,
 * following the screens it opens by itself and printing what each screen shows. Run with
 * -Dtest=Start (not part of the suite). -Dstart.steps takes what a person does next, separated by
 * ';': "swipe" (past the welcome guide), "wait:MS", "tap:TEXT" or "tap:ID", "type:ID=TEXT",
 * "keys:ID=TEXT" (key by key; "$code" is the last code the server sent), "back", "away"
 * (leave the app and come back), "push:KEY=VALUE,..." (the push service delivers a pass-through
 * message with these extras), "notification" (tap the latest notification), "scroll" (the lists to their
 * last rows) and "allow" (what the system asks when the screen requests a permission).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private Activity screen;
    private int toasts;

    @Test
    public void run() {
        ServerStandIn.get();
        // the phone has a camera, which Robolectric's camera shadow plays
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        screen = AppDriver.launch(null);
        follow();
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("-- " + step);
            perform(step.trim());
            follow();
        }
    }

    /**
     * Follows the screens the app opens by itself, then prints the one on top (the one below when
     * a screen finished), the toast the step made and the dialog that is showing.
     */
    private void follow() {
        for (Activity next = screen; next != null; next = AppDriver.next()) {
            AppDriver.idleFor(3000);
            AppDriver.await(1000);
        }
        screen = AppDriver.top();
        AppDriver.await(1000);
        System.out.println("== " + screen.getClass().getName() + "\n" + AppDriver.texts(screen));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:\n" + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
    }

    private void perform(String step) {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        if (verb.equals("swipe")) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            long t = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
        } else if (verb.equals("wait")) {
            AppDriver.idleFor(Long.parseLong(arg));
        } else if (verb.equals("tap")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
            int id = screen.getResources().getIdentifier(arg, "id", screen.getPackageName());
            if (id != 0 && root.findViewById(id) != null) {
                AppDriver.tap(root.findViewById(id));
            } else {
                AppDriver.tap(root, arg);
            }
        } else if (verb.equals("type") || verb.equals("keys")) {
            String id = arg.substring(0, arg.indexOf('='));
            String text = arg.substring(id.length() + 1).replace("$code", String.valueOf(ServerStandIn.get().lastCode()));
            View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            EditText input = view instanceof RichInputCell ? ((RichInputCell) view).getInputEditText() : (EditText) view;
            input.setText(verb.equals("type") ? text : "");
            for (int i = 0; verb.equals("keys") && i < text.length(); i++) {
                input.append(text.substring(i, i + 1));
            }
        } else if (verb.equals("back")) {
            screen.onBackPressed();
        } else if (verb.equals("jamclock")) {
            ServerStandIn.get().advanceJams(Long.parseLong(arg) * 60 * 1000);
        } else if (verb.equals("away")) {
            AppDriver.leaveAndReturn();
        } else if (verb.equals("push")) {
            AppDriver.push(1, arg.split("[,=]"));
            Notification shown = AppDriver.lastNotification();
            if (shown != null) {
                System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        } else if (verb.equals("notification")) {
            AppDriver.tapNotification();
        } else if (verb.equals("scroll")) {
            scroll(screen.getWindow().getDecorView());
        } else if (verb.equals("allow")) {
            // the system's permission dialog: the person allows what the screen asked for
            Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(screen.getApplication()).grantPermissions(names);
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        }
        AppDriver.await(1500);
    }

    /** A finger moves the screen's lists to their last rows. */
    private static void scroll(View view) {
        if (view instanceof ListView) {
            ((ListView) view).setSelection(((ListView) view).getCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
