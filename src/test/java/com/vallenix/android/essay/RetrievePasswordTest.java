/*
 * Walks password retrieval under Robolectric from the login screen's retrieve link: account entry,
 * code verification, a new password and back to login. openRetrieve submits an account and waits;
 * the screen that follows, or none, shows whether it was accepted. Codes are read back from
 * ServerStandIn, whose clock is advanced to make a sent code outdated.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveResetActivity;
import com.vallenix.android.module.account.activity.PasswordRetrieveVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.vallenix.android.essay.LoginTest.openLogin;
import static com.vallenix.android.essay.LoginTest.type;
import static com.vallenix.android.essay.RegisterTest.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Password retrieval from the login screen's "forgot password", through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    /**
     * Returns the retrieve screen itself, not the next one, so callers look for the verify screen
     * with AppDriver.next().
     */
    static Activity openRetrieve(String account) {
        openLogin().findViewById(R.id.text_retrieve_password).performClick();
        Activity retrieve = AppDriver.next();
        assertTrue(retrieve instanceof PasswordRetrieveActivity);
        type(retrieve, R.id.input_account, account);
        retrieve.findViewById(R.id.text_confirm).performClick();
        AppDriver.await(1500);
        return retrieve;
    }

    @Test
    public void aPhoneGetsACodeThenANewPasswordThenLogsIn() {
        Accounts.register("13700000001");
        openRetrieve("13700000001");
        Activity verify = AppDriver.next();
        assertTrue(verify instanceof PasswordRetrieveVerifyActivity);

        // The code just sent, typed key by key by RegisterTest.keys.
        keys(verify, ServerStandIn.get().lastCode());
        AppDriver.tap(verify.getWindow().getDecorView(), verify.getString(R.string.next));
        AppDriver.await(1500);
        Activity reset = AppDriver.next();
        assertTrue(reset instanceof PasswordRetrieveResetActivity);

        type(reset, R.id.input_password, "newsecret");
        type(reset, R.id.input_password_confirm, "newsecret");
        reset.findViewById(R.id.text_finish).performClick();
        AppDriver.await(1500);
        assertEquals(reset.getString(R.string.tip_reset_password_success), ShadowToast.getTextOfLatestToast());
        // Success returns to LoginActivity and finishes the reset screen.
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void anUnknownAccountOrAWrongOrOldCodeIsRefused() {
        Activity retrieve = openRetrieve("nobody@example.com");
        assertEquals(retrieve.getString(R.string.tip_account_not_exist), ShadowToast.getTextOfLatestToast());
        // An unknown account opens no next screen.
        assertNull(AppDriver.next());

        Accounts.register("13700000002");
        openRetrieve("13700000002");
        Activity verify = AppDriver.next();
        String code = ServerStandIn.get().lastCode();
        // Same pick as in RegisterTest: it differs from the sent code whatever that code is.
        keys(verify, "000000".equals(code) ? "111111" : "000000");
        AppDriver.tap(verify.getWindow().getDecorView(), verify.getString(R.string.next));
        AppDriver.await(1500);
        assertEquals(verify.getString(R.string.tip_veri_code_error), ShadowToast.getTextOfLatestToast());

        // 11 * 60 * 1000 is 660000 ms, eleven minutes on the server's clock, after which the
        // once-right code is refused as outdated and not as wrong.
        ServerStandIn.get().advance(11 * 60 * 1000);
        keys(verify, code);
        AppDriver.tap(verify.getWindow().getDecorView(), verify.getString(R.string.next));
        AppDriver.await(1500);
        assertEquals(verify.getString(R.string.tip_veri_code_outdate), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next());
    }
}
