/*
 * Robolectric tests of the login screen opened from the login/register screen. They cover a
 * successful login stored in UserManager, a refused stored password, the local input checks, and
 * the kick-out when the server ends the session. openLogin, type and login are shared with the
 * other test classes, which log in through them. login waits a fixed 1500 ms after the tap and
 * returns the login screen, leaving the caller to take whatever screen opened next.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.module.account.activity.LoginRegisterActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveActivity;
import com.vallenix.android.ui.RichInputCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LastUnfinishedRequest;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login from the login/register screen, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    static Activity openLogin() {
        Activity portal = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        portal.findViewById(R.id.btn_login).performClick();
        // The click is expected to start the login screen at once, so next is read without
        // waiting.
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    static void type(Activity activity, int cellId, String text) {
        ((RichInputCell) activity.findViewById(cellId)).getInputEditText().setText(text);
    }

    static Activity login(String account, String password) {
        Activity login = openLogin();
        type(login, R.id.input_account, account);
        type(login, R.id.input_password, password);
        login.findViewById(R.id.text_login).performClick();
        AppDriver.await(1500);
        return login;
    }

    @Test
    public void loginStoresTheUserAndGoesHome() {
        Accounts.register("13800000001");
        login("13800000001", "secret1");
        assertTrue(AppDriver.next() instanceof HomeActivity);
        assertEquals("13800000001", UserManager.getInstance().getAccount());
        assertNotNull(UserManager.getInstance().getUser());
        // A password is stored after login; only that it is not empty is checked.
        assertTrue(UserManager.getInstance().getPassword().length() > 0);

        // the next visit fills in the stored account and shows the stored password's placeholder
        Activity again = openLogin();
        assertEquals("13800000001", ((RichInputCell) again.findViewById(R.id.input_account)).getInputText());
        assertEquals("##saved#", ((RichInputCell) again.findViewById(R.id.input_password)).getInputText());
    }

    @Test
    public void refusedLoginToastsAndClearsTheStoredPassword() {
        UserManager.getInstance().setAccount("13800000002");
        UserManager.getInstance().setPassword("stored");
        // The account and password are preset, so the login screen is submitted without typing,
        // and the stored password is the one sent and refused.
        Activity login = openLogin();
        login.findViewById(R.id.text_login).performClick();
        AppDriver.await(1500);
        assertEquals(login.getString(R.string.tip_account_password_wrong), ShadowToast.getTextOfLatestToast());
        // The refusal empties the stored password as well as showing the toast.
        assertEquals("", UserManager.getInstance().getPassword());
        assertNull(AppDriver.next());
    }

    @Test
    public void badInputIsNotSentAndForgotPasswordAndBackGoOn() {
        Activity login = openLogin();
        // The clicks trip the checks in order, each with its own toast: an empty account, the
        // invalid account 12345, then a valid account with an empty password.
        login.findViewById(R.id.text_login).performClick();
        assertEquals(login.getString(R.string.account_empty_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_account, "12345");
        login.findViewById(R.id.text_login).performClick();
        assertEquals(login.getString(R.string.account_invalid_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_account, "13800000003");
        login.findViewById(R.id.text_login).performClick();
        assertEquals(login.getString(R.string.password_empty_tip), ShadowToast.getTextOfLatestToast());
        AppDriver.await(300);
        // Even after the wait no screen opens, so none of the bad inputs led to a login.
        assertNull(AppDriver.next());

        login.findViewById(R.id.text_retrieve_password).performClick();
        assertTrue(AppDriver.next() instanceof PasswordRetrieveActivity);
        // Back from the login screen returns to the login/register screen.
        login.onBackPressed();
        assertTrue(AppDriver.next() instanceof LoginRegisterActivity);
    }

    @Test
    public void aSessionTheServerEndsSendsTheUserBackToLoginWithTheKickOutMessage() {
        Accounts.register("13800000004");
        login("13800000004", "secret1");
        assertTrue(AppDriver.next() instanceof HomeActivity);
        // The tab that home opens on its own, used as the FbActivity the request below runs from.
        Activity tab = AppDriver.next();
        AppDriver.await(3000);
        // one request of the tab meets the ended session: racing ones could also meet the logout
        Accounts.loginElsewhere("13800000004");
        new LastUnfinishedRequest().call((FbActivity) tab);
        AppDriver.await(1500);
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        AppDriver.idle();
        // The kick-out dialog's message is been_kick_out formatted with the logged-in account.
        assertEquals(login.getString(R.string.been_kick_out, "13800000004"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
