/*
 * Checks the app's first screens on a fresh install: the welcome guide on a first run, the timed
 * splash on later runs, and the skip when launched with a reference extra. It also checks going
 * home for a stored user and the login/register portal, including the device id copied by a long
 * press on the logo. The welcome.guide.showed preference decides between guide and splash, and the
 * tests set it directly instead of running the guide first. The last test fixes ANDROID_ID and
 * expects the copied id to be its digest.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.WelcomeActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.module.account.activity.LoginRegisterActivity;
import com.vallenix.android.module.account.activity.RegisterMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.User;

import unnamed.DeviceInfo;
import unnamed.DigestUtils;
import unnamed.UserManager;
import unnamed.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: welcome guide, splash, and the login/register portal. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppDriver.freshInstall();
    }

    @Test
    public void firstRunShowsTheGuideAndSwipingPastItsLastPageGoesOn() {
        Activity welcome = AppDriver.launch(null);
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        // On a first run the guide's pager shows and the splash view is gone.
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_view).getVisibility());

        // The test jumps to the last page, then sends a leftward swipe: down at x 300, up at x 10
        // fifty ms later. Pushing past the end opens the portal and finishes the welcome screen.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
        assertTrue(AppDriver.next() instanceof LoginRegisterActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterStartsShowTheSplashForThreeSecondsOrGoAtOnceWithReference() {
        // Marking the guide as shown makes the launch go to the splash instead.
        UserPreferences.getInstance().getPreferences().edit().putBoolean("welcome.guide.showed", true).commit();
        Activity welcome = AppDriver.launch(null);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_view).getVisibility());
        // Nothing has started at 2.9 s. After another 0.2 s, 3.1 s in all, the portal has opened,
        // which brackets the three-second delay.
        AppDriver.idleFor(2900);
        assertNull(AppDriver.next());
        AppDriver.idleFor(200);
        assertTrue(AppDriver.next() instanceof LoginRegisterActivity);

        Intent reference = new Intent().putExtra("reference", "push");
        // With a reference extra, the portal is the next screen without any idling of the clock.
        AppDriver.launch(reference);
        assertTrue(AppDriver.next() instanceof LoginRegisterActivity);
    }

    @Test
    public void leavingTheSplashAndComingBackOpensLoginOnce() {
        UserPreferences.getInstance().getPreferences().edit().putBoolean("welcome.guide.showed", true).commit();
        AppDriver.launch(null);
        AppDriver.idleFor(1000);
        // The app is left at 1 s and resumed. 3.1 s later exactly one portal has opened, and
        // another 3.1 s later no further screen has started.
        AppDriver.leaveAndReturn();
        AppDriver.idleFor(3100);
        assertTrue(AppDriver.next() instanceof LoginRegisterActivity);
        AppDriver.idleFor(3100);
        assertNull(AppDriver.next());
    }

    @Test
    public void aStoredUserGoesHome() {
        UserPreferences.getInstance().getPreferences().edit().putBoolean("welcome.guide.showed", true).commit();
        // A stored login with id 7 makes the splash go home instead of to the portal after the
        // same 3.1 s.
        UserManager.getInstance().login("13800000007", new Gson().fromJson("{\"id\":7}", User.class));
        AppDriver.launch(null);
        AppDriver.idleFor(3100);
        assertTrue(AppDriver.next() instanceof HomeActivity);
    }

    @Test
    public void portalOpensLoginAndRegisterAndCopiesTheDeviceId() {
        // The portal is started directly, skipping the splash. Each button's screen is checked as
        // the next one started, while the portal stays the screen being clicked.
        Activity portal = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        portal.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        portal.findViewById(R.id.btn_register).performClick();
        assertTrue(AppDriver.next() instanceof RegisterMobileActivity);

        // A long press on the logo puts the device id on the clipboard and names it in the latest
        // toast.
        portal.findViewById(R.id.logo).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) portal.getSystemService(Context.CLIPBOARD_SERVICE);
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(deviceId));
    }

    @Test
    public void theDeviceIdComesFromTheAndroidIdWhereTheMacIsThePlaceholder() {
        // the platform gives every device the MAC 02:00:00:00:00:00
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1b0c7a9d3f4e21");
        // Given that MAC, the copied id must be the digest of the ANDROID_ID set above, so the
        // test pins both the id's source and its hashing.
        Activity portal = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        portal.findViewById(R.id.logo).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) portal.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DigestUtils.digest("5e1b0c7a9d3f4e21".getBytes()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
