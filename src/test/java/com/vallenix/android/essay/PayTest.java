package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.profile.ProfileActivity;
import com.vallenix.android.essay.feature.pay.activity.PayActivity;
import com.vallenix.android.essay.feature.pay.activity.PayActivity$GenOrderDialog;
import com.vallenix.android.essay.feature.smartcheck.activity.SmartCheckActivity;
import com.vallenix.android.essay.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AlipayTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying checks from the profile tab's checks cell, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    /** Registers and logs a new account in, and returns home's first tab, the smart-check tab. */
    static Activity smartCheckTab(String phone) {
        Accounts.register(phone);
        return loggedInTab(phone);
    }

    /** Logs a registered account in, and returns home's first tab, the smart-check tab. */
    static Activity loggedInTab(String phone) {
        Activity login = LoginTest.openLogin();
        LoginTest.type(login, R.id.input_account, phone);
        LoginTest.type(login, R.id.input_password, "secret1");
        login.findViewById(R.id.text_login).performClick();
        assertTrue(AppDriver.awaitNext() instanceof HomeActivity);
        Activity tab = AppDriver.awaitNext();
        assertTrue(tab instanceof SmartCheckActivity);
        AppDriver.await(1500);
        return tab;
    }

    /** Logs a new account in and opens home's profile tab. */
    static Activity profileTab(String phone) {
        smartCheckTab(phone);
        Activity home = AppDriver.back();
        AppDriver.tap(home.getWindow().getDecorView(), home.getString(R.string.tab_profile));
        Activity profile = AppDriver.next();
        assertTrue(profile instanceof ProfileActivity);
        AppDriver.await(1000);
        return profile;
    }

    /** Opens the pay page from the profile tab's checks cell, which shows the checks left. */
    static PayActivity payPage(Activity profile, int checksLeft) {
        AppDriver.tap(profile.getWindow().getDecorView(), "智能批改剩" + checksLeft + "套");
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayActivity);
        until(pay, R.id.pay_product_area);
        return (PayActivity) pay;
    }

    /** Waits until the screen shows this text (the answer it waits for has come). */
    static void until(Activity activity, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (!AppDriver.texts(activity).contains(text) && System.currentTimeMillis() < end) {
            // the answer is posted back, then laid out on a later frame
            AppDriver.await(50);
            AppDriver.idleFor(50);
        }
        assertTrue(AppDriver.texts(activity), AppDriver.texts(activity).contains(text));
    }

    /** Waits until the screen shows this view (the answer it waits for has come). */
    static void until(Activity activity, int viewId) {
        long end = System.currentTimeMillis() + 20000;
        while (!activity.findViewById(viewId).isShown() && System.currentTimeMillis() < end) {
            AppDriver.await(50);
        }
        assertTrue(activity.findViewById(viewId).isShown());
    }

    /** Taps "pay" and waits until the page has finished, or until a wait shows it stays open. */
    static void pay(PayActivity pay) {
        AppDriver.tap(pay.getWindow().getDecorView(), pay.getString(R.string.pay_submit));
        long end = System.currentTimeMillis() + 4000;
        while (!pay.isFinishing() && System.currentTimeMillis() < end) {
            AppDriver.await(50);
        }
    }

    /** The profile tab again once the pay page has closed, showing the checks left. */
    static void backToProfile(int checksLeft) {
        Activity profile = AppDriver.back();
        long end = System.currentTimeMillis() + 10000;
        while (!AppDriver.texts(profile).contains("智能批改剩" + checksLeft + "套") && System.currentTimeMillis() < end) {
            AppDriver.await(50);
        }
        assertTrue(AppDriver.texts(profile), AppDriver.texts(profile).contains("智能批改剩" + checksLeft + "套"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProductShowsWithItsPromotionsAndTheTotalOfTheQuantity() {
        PayActivity pay = payPage(profileTab("13316000001"), 2);
        String texts = AppDriver.texts(pay);
        assertTrue(texts, texts.contains("3套 9折") && texts.contains("10套 7折"));
        assertEquals("智能批改", text(pay, R.id.pay_product_name));
        assertEquals("9.90", text(pay, R.id.pay_total_money));

        // 10 is past the first five prices: its window of five is fetched
        AppDriver.tap(pay.getWindow().getDecorView(), "10套 7折");
        AppDriver.await(1500);
        assertEquals("69.30", text(pay, R.id.pay_total_money));
        pay.findViewById(R.id.quantity_reduce).performClick();
        AppDriver.await(1500);
        assertEquals("9", text(pay, R.id.quantity_edit));
        assertEquals("71.28", text(pay, R.id.pay_total_money));

        pay.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theAlipayAndWeChatAttemptsEndUnpaidAndARefusedOrderShowsItsTip() {
        Activity profile = profileTab("13316000002");
        PayActivity pay = payPage(profile, 2);
        pay(pay);
        assertFalse(pay.isFinishing());
        assertNull(pay.getSupportFragmentManager().findFragmentByTag(PayActivity$GenOrderDialog.class.getSimpleName()));

        pay.findViewById(R.id.pay_channel_weixin).performClick();
        pay(pay);
        assertFalse(pay.isFinishing());
        assertNull(pay.getSupportFragmentManager().findFragmentByTag(PayActivity$GenOrderDialog.class.getSimpleName()));

        // an order the server refuses (its price changed since the page loaded) shows the server's tip
        ServerStandIn.get().setUnitPrice(8.8);
        try {
            pay(pay);
            assertTrue(AnswerTest.dialogText(), AnswerTest.dialogText().contains("价格已变化，请刷新后重试"));
            assertFalse(pay.isFinishing());
        } finally {
            ServerStandIn.get().setUnitPrice(9.9);
        }
        pay.onBackPressed();
        backToProfile(2);
    }

    @Test
    public void aFreeProductIsTheUsersAtOnce() {
        ServerStandIn.get().setUnitPrice(0);
        try {
            PayActivity pay = payPage(profileTab("13316000003"), 2);
            assertFalse(pay.findViewById(R.id.pay_channel_area).isShown());
            pay(pay);
            assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
            assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("pay.content.quantity", 0));
            backToProfile(3);
        } finally {
            ServerStandIn.get().setUnitPrice(9.9);
        }
    }

    @Test
    public void onlyAConfirmedAlipayPaymentReturnsOkAndAnUnconfirmedOneReturns1001() {
        Activity profile = profileTab("13316000004");
        PayActivity pay = payPage(profile, 2);
        AlipayTask.answerNext("9000");
        pay(pay);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("pay.content.quantity", 0));
        // the server was told of no payment: no checks come of it
        backToProfile(2);

        pay = payPage(profile, 2);
        AlipayTask.answerNext("4000");
        pay(pay);
        assertEquals(1001, shadowOf(pay).getResultCode());
        backToProfile(2);

        // leaving the UnionPay page leaves the payment unconfirmed
        pay = payPage(profile, 2);
        shadowOf(pay).callOnActivityResult(10, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(1001, shadowOf(pay).getResultCode());
    }

    /** The WeChat app's answer, as it starts the entry activity with a pay response. */
    static void weChatAnswers(int errCode, String prepayId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtra("_wxapi_command_type", 5);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        intent.putExtra("_wxapi_payresp_prepayid", prepayId);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        AppDriver.idle();
    }

    @Test
    public void onlyWeChatsSuccessForTheOrdersPrepayIdReturnsOk() {
        PayActivity pay = payPage(profileTab("13316000005"), 2);
        pay.findViewById(R.id.pay_channel_weixin).performClick();
        pay(pay);
        String prepayId = ReflectionHelpers.getField(pay, "prepayId");
        assertNotNull(prepayId);

        weChatAnswers(0, prepayId + "0");
        weChatAnswers(-2, prepayId);
        assertFalse(pay.isFinishing());
        weChatAnswers(0, prepayId);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        backToProfile(2);
    }
}
