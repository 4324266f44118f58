package com.vallenix.android.essay;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.easemob.helpdeskdemo.ui.ChatActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.profile.AboutActivity;
import com.vallenix.android.essay.activity.profile.FeedbackActivity;
import com.vallenix.android.essay.activity.profile.ProfileActivity;
import com.vallenix.android.essay.activity.profile.WebBrowseActivity;
import com.vallenix.android.essay.feature.account.activity.AccountActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.smartcheck.activity.PaperPdfListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiUrls;
import unnamed.CookieStore;
import unnamed.DeviceInfo;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's profile tab and the pages it opens, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    /** Registers and logs in, then taps home's "我的" tab. */
    static Activity profileTab(String phone) {
        Accounts.register(phone);
        return loggedInProfileTab(phone);
    }

    static Activity loggedInProfileTab(String phone) {
        LoginTest.login(phone, "secret1");
        Activity home = AppDriver.awaitNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        // Home opens its first tab as a separate activity; taking it here makes the next next()
        // return the profile tab.
        AppDriver.next();
        AppDriver.await(1000);
        AppDriver.tap(home.getWindow().getDecorView(), home.getString(R.string.tab_profile));
        Activity tab = AppDriver.next();
        assertTrue(tab instanceof ProfileActivity);
        AppDriver.await(1500);
        return tab;
    }

    /** Taps the text on the screen and returns the screen it opens, then goes back. */
    static Class<?> opens(Activity screen, String text) {
        // The tap matches visible text, and going back afterwards puts the tab on top again so
        // opens() calls can be chained.
        AppDriver.tap(screen.getWindow().getDecorView(), text);
        Activity opened = AppDriver.next();
        assertNotNull(text + " opens nothing", opened);
        AppDriver.back();
        return opened.getClass();
    }

    @Test
    public void theTabShowsTheChecksLeftAndItsCellsOpenTheirScreens() {
        Accounts.register("13460000001");
        // The checks are set before login, so the tab shows the count when it first loads.
        ServerStandIn.get().setChecks("13460000001", 3, 0, 0);
        Activity tab = loggedInProfileTab("13460000001");
        assertTrue(AppDriver.texts(tab), AppDriver.texts(tab).contains("智能批改剩3套"));

        assertEquals(AccountActivity.class, opens(tab, "账号信息"));
        // The checks cell's label includes the count, so it is tapped by the full text.
        assertEquals(PayActivity.class, opens(tab, "智能批改剩3套"));
        assertEquals(PaperPdfListActivity.class, opens(tab, "试卷下载"));
        assertEquals(ChatActivity.class, opens(tab, "在线客服"));
        assertEquals(FeedbackActivity.class, opens(tab, "意见反馈"));
        assertEquals(AboutActivity.class, opens(tab, "关于我们"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginAsANewTask() {
        Activity tab = profileTab("13460000002");
        assertTrue(UserManager.getInstance().isLoggedIn());
        AppDriver.tap(tab.getWindow().getDecorView(), "退出登录");

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only these two bits, so the check needs both set and ignores any other
        // flags on the intent.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
        assertTrue(!UserManager.getInstance().isLoggedIn());
        // Logging out empties the stored password and the cookie store as well as the logged-in
        // flag.
        assertTrue(UserManager.getInstance().getPassword().isEmpty());
        assertTrue(CookieStore.getInstance().getCookies().isEmpty());
    }

    @Test
    public void aboutShowsTheVersionDialsCopiesTheDeviceIdAndOpensTheCopyright() {
        Activity tab = profileTab("13460000003");
        AppDriver.tap(tab.getWindow().getDecorView(), "关于我们");
        Activity about = AppDriver.next();
        // The about page shows the app version with a "V" prefix.
        assertTrue(AppDriver.texts(about).contains("V3.1.1.6"));

        AppDriver.tap(about.getWindow().getDecorView(), about.getString(R.string.about_content_phone_number));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone number starts an intent whose data is "tel:" followed by the same
        // number.
        assertEquals("tel:" + about.getString(R.string.about_content_phone_number), dial.getDataString());

        about.findViewById(R.id.logo).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press on the logo copies the device id to the clipboard and also shows it in a
        // toast.
        assertEquals(DeviceInfo.getInstance().getDeviceId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(DeviceInfo.getInstance().getDeviceId()));

        AppDriver.tap(about.getWindow().getDecorView(), "版权声明");
        Activity web = AppDriver.next();
        assertTrue(web instanceof WebBrowseActivity);
        // The web page receives its address through the "url" extra.
        assertEquals(ApiUrls.copyrightUrl, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void theWebPageShowsItsTitleLoadsItsUrlWithTheSessionCookie() {
        profileTab("13460000004");
        // About is started directly rather than through the tab; the profileTab call only logs the
        // account in.
        Activity about = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        AppDriver.tap(about.getWindow().getDecorView(), "版权声明");
        Activity web = AppDriver.next();
        assertTrue(AppDriver.texts(web).contains("版权声明"));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals(ApiUrls.copyrightUrl, shadowOf(view).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.copyrightUrl).contains("persistent="));

        // Robolectric's WebView loads nothing, so the page callbacks are called by hand: starting
        // shows the loading dialog fragment, tagged by its simple class name.
        shadowOf(view).getWebViewClient().onPageStarted(view, ApiUrls.copyrightUrl, null);
        AppDriver.idle();
        FragmentActivity page = (FragmentActivity) web;
        String dialog = WebBrowseActivity.LoadingWebPageDialog.class.getSimpleName();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(dialog));
        shadowOf(view).getWebViewClient().onPageFinished(view, ApiUrls.copyrightUrl);
        // The dialog's removal runs on a later pass of the main looper, so the looper is run
        // briefly before checking it is gone.
        AppDriver.idleFor(100);
        assertNull(page.getSupportFragmentManager().findFragmentByTag(dialog));
    }
}
