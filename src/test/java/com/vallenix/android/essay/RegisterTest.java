/*
 * Walks phone registration under Robolectric: the form, a confirm dialog, the code screen and on
 * to HomeActivity, with sent codes read back from ServerStandIn. askForCode and keys are shared
 * helpers that RetrievePasswordTest also uses. The tests cover a wrong then a right code, quick
 * verify after waiting past a minute, a phone already taken, a second request within the minute,
 * and the checks the form makes before any request.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.activity.RegisterMobileVerifyActivity;
import com.vallenix.android.module.account.activity.LoginRegisterActivity;
import com.vallenix.android.module.account.activity.RegisterMobileActivity;
import com.vallenix.android.ui.RichInputCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserManager;

import static com.vallenix.android.essay.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration by phone from the login/register screen, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    /** Fills the phone form, confirms the phone, and returns the screen it then opens. */
    static Activity askForCode(String phone) {
        Activity portal = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        portal.findViewById(R.id.btn_register).performClick();
        Activity form = AppDriver.next();
        assertTrue(form instanceof RegisterMobileActivity);
        type(form, R.id.input_mobile, phone);
        type(form, R.id.input_password, "secret1");
        AppDriver.tap(form.getWindow().getDecorView(), "下一步");
        // The confirm dialog must be accepted before a code is asked for; the wait then covers
        // that request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        AppDriver.await(1500);
        // Null when the request was refused and no screen opened, as the taken-phone and
        // too-frequent tests expect.
        return AppDriver.next();
    }

    /** Types the code key by key into the emptied code field. */
    static void keys(Activity verify, String code) {
        EditText input = ((RichInputCell) verify.findViewById(R.id.input_vericode)).getInputEditText();
        // Emptied first so a retry does not add to the earlier code; appending one character at a
        // time makes any text watcher see each key as typed.
        input.setText("");
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    @Test
    public void registerWithTheSentCode() {
        Activity verify = askForCode("13900000001");
        assertTrue(verify instanceof RegisterMobileVerifyActivity);
        assertEquals("13900000001", verify.getIntent().getStringExtra("phone"));

        // Picks a code that surely differs from the one sent: 000000, or 111111 when the sent code
        // happens to be 000000.
        keys(verify, "000000".equals(ServerStandIn.get().lastCode()) ? "111111" : "000000");
        AppDriver.tap(verify.getWindow().getDecorView(), verify.getString(R.string.finish));
        AppDriver.await(1500);
        assertEquals(verify.getString(R.string.tip_veri_code_error), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the user on the verify screen with no next screen opened.
        assertNull(AppDriver.next());

        keys(verify, ServerStandIn.get().lastCode());
        AppDriver.tap(verify.getWindow().getDecorView(), verify.getString(R.string.finish));
        AppDriver.await(1500);
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.next() instanceof HomeActivity);
        assertEquals("13900000001", UserManager.getInstance().getAccount());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void quickVerifyAfterTheCountdownSubmitsTheCodeTheServerReturns() {
        Activity verify = askForCode("13900000002");
        // 61000 ms is one second past a minute, passed on both the app's scheduler and the
        // server's clock, so both agree the wait is over before the quick-verify link is tapped.
        AppDriver.idleFor(61000);
        ServerStandIn.get().advance(61000);
        AppDriver.tap(verify.getWindow().getDecorView(), "没收到？试试快速验证");
        AppDriver.await(1500);
        // The await, the one-second idle and the second await give the quick-verify request and
        // the submit of the code it returns time to finish before the next screen is checked.
        AppDriver.idleFor(1000);
        AppDriver.await(1500);
        assertTrue(AppDriver.next() instanceof HomeActivity);
        assertEquals("13900000002", UserManager.getInstance().getAccount());
    }

    @Test
    public void aTakenPhoneIsRefused() {
        Accounts.register("13900000003");
        assertNull(askForCode("13900000003"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_mobile_conflict),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondCodeWithinTheMinuteIsRefused() {
        assertTrue(askForCode("13900000004") instanceof RegisterMobileVerifyActivity);
        AppDriver.back();
        AppDriver.back();
        // The server clock is never advanced here, so this request, for another phone, still falls
        // within the minute of the first one.
        assertNull(askForCode("13900000005"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_mobile_verify_code_too_frequently),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormRefusesABadPhoneOrAShortPasswordBeforeAsking() {
        Activity portal = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        portal.findViewById(R.id.btn_register).performClick();
        Activity form = AppDriver.next();
        // Only seven digits, refused as an invalid phone before anything is sent.
        type(form, R.id.input_mobile, "1390000");
        type(form, R.id.input_password, "secret1");
        AppDriver.tap(form.getWindow().getDecorView(), "下一步");
        assertEquals(form.getString(R.string.phone_invalid_tip), ShadowToast.getTextOfLatestToast());
        type(form, R.id.input_mobile, "13900000006");
        type(form, R.id.input_password, "abc");
        AppDriver.tap(form.getWindow().getDecorView(), "下一步");
        // The tip is formatted with 6, the minimum length that the three-character password falls
        // short of.
        assertEquals(form.getString(R.string.password_too_short_tip, 6), ShadowToast.getTextOfLatestToast());
        // No dialog means neither attempt reached the confirm step, so no code was asked for.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
