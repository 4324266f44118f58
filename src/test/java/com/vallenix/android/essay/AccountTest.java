package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.essay.feature.account.activity.AccountActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.module.account.activity.NickEditActivity;
import com.vallenix.android.module.account.activity.PasswordResetActivity;
import com.vallenix.android.module.account.activity.PasswordVerificationActivity;
import com.vallenix.android.module.account.activity.PhoneChangeActivity;
import com.vallenix.android.module.account.activity.PhoneVerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Router;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page from the profile tab, and its password, phone and nickname forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // a minute passes since the codes other tests had sent to this device
        ServerStandIn.get().advance(61000);
        AppDriver.freshInstall();
    }

    /**
     * Opens the account page for the given phone through the profile tab and fails the test unless
     * AccountActivity starts; callers keep it and tap its rows again after AppDriver.back().
     */
    static Activity accountPage(String phone) {
        Activity tab = ProfileTest.profileTab(phone);
        AppDriver.tap(tab.getWindow().getDecorView(), "账号信息");
        Activity account = AppDriver.next();
        assertTrue(account instanceof AccountActivity);
        return account;
    }

    static void type(Activity screen, int id, String text) {
        LoginTest.type(screen, id, text);
    }

    /**
     * Sets the text directly instead of going through LoginTest.type; the id must name an EditText
     * or the cast fails.
     */
    static void typeText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tapId(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Gives the work started by the click 1500 ms before the caller reads toasts or started
        // screens.
        AppDriver.await(1500);
    }

    /** The login screen was opened as a new task, and the session is gone. */
    static void assertLoggedOutToLogin(Intent login) {
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set, other flags are masked away. Only the intent
        // is checked here, so callers assert the logged-out state themselves.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
    }

    /**
     * The phone row picks its check by the account's form: a phone account opens code verification
     * with phone and from extras, an email account opens password verification aimed at phone
     * change, and a bare name opens nothing.
     */
    @Test
    public void thePhoneRowVerifiesAPhoneAccountByCodeAnEmailOneByPasswordAndRefusesOthers() {
        Activity account = accountPage("13470000001");
        AppDriver.tap(account.getWindow().getDecorView(), "修改密码");
        assertTrue(AppDriver.next() instanceof PasswordResetActivity);
        AppDriver.back();

        AppDriver.tap(account.getWindow().getDecorView(), "更换手机号");
        Activity verify = AppDriver.next();
        assertTrue(verify instanceof PhoneVerificationActivity);
        assertEquals("13470000001", verify.getIntent().getStringExtra("phone"));
        assertEquals("page.account", verify.getIntent().getStringExtra("from"));
        AppDriver.back();

        UserManager.getInstance().setAccount("me@example.com");
        AppDriver.tap(account.getWindow().getDecorView(), "更换手机号");
        Activity password = AppDriver.next();
        assertTrue(password instanceof PasswordVerificationActivity);
        assertEquals("/account/phone/change", password.getIntent().getStringExtra("href"));
        AppDriver.back();

        // "me" is neither a phone nor an email, so no screen starts and a toast is shown instead.
        UserManager.getInstance().setAccount("me");
        AppDriver.tap(account.getWindow().getDecorView(), "更换手机号");
        assertNull(AppDriver.next());
        assertEquals("账户名无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordLogsOutToLogin() {
        Activity account = accountPage("13470000002");
        AppDriver.tap(account.getWindow().getDecorView(), "修改密码");
        Activity reset = AppDriver.next();
        AppDriver.await(1000);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.input_password).getVisibility());
        type(reset, R.id.input_password, "secret1");
        type(reset, R.id.input_password_new, "secret2");
        type(reset, R.id.input_password_confirm, "secret2");
        tapId(reset, R.id.text_submit);

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Success toasts and restarts at login as a new task; afterwards the stored password is
        // empty and the user is logged out.
        assertLoggedOutToLogin(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UserManager.getInstance().getPassword().isEmpty());
        assertTrue(!UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void thePasswordFormsChecksComeBeforeAnyRequest() {
        Accounts.register("13470000003");
        ProfileTest.loggedInProfileTab("13470000003");
        // without a stored password the form asks the server whether there is one
        UserManager.getInstance().clearPassword();
        Activity reset = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class));
        AppDriver.await(1000);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.input_password).getVisibility());

        // Each row is current, new and repeated password, then the expected toast. Rows walk the
        // checks in order: empty current, wrong current, empty new, too short (5 characters
        // against the tip's 6), too long (33 against 32), empty repeat, mismatch.
        String[][] cases = {
                {"", "secret2", "secret2", "请输入当前密码"},
                {"12345", "secret2", "secret2", "当前密码错误"},
                {"secret1", "", "", "请输入新密码"},
                {"secret1", "12345", "12345", reset.getString(R.string.password_too_short_tip, 6)},
                {"secret1", "123456789012345678901234567890123", "", reset.getString(R.string.password_too_long_tip, 32)},
                {"secret1", "secret2", "", "请重复密码"},
                {"secret1", "secret2", "secret3", "新密码与重复密码不一致"},
        };
        for (String[] c : cases) {
            type(reset, R.id.input_password, c[0]);
            type(reset, R.id.input_password_new, c[1]);
            type(reset, R.id.input_password_confirm, c[2]);
            tapId(reset, R.id.text_submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // Staying logged in after every row shows none reached a successful change, which
            // would log out.
            assertTrue(UserManager.getInstance().isLoggedIn());
        }
    }

    @Test
    public void thePasswordCheckLogsInThenOpensHrefAndToastsARefusal() {
        Accounts.register("13470000004");
        ProfileTest.loggedInProfileTab("13470000004");
        Activity context = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        // The href is URL-encoded in the query; decoded it is /account/phone/change, the screen
        // opened after a right password.
        Router.getInstance().open(context, "/account/password/verification?href=%2Faccount%2Fphone%2Fchange");
        Activity check = AppDriver.next();
        assertTrue(AppDriver.texts(check).contains("13470000004"));
        typeText(check, R.id.password_confirm, "secret1");
        tapId(check, R.id.btn_next);
        assertTrue(AppDriver.next() instanceof PhoneChangeActivity);
        // The check screen finishes itself once it has opened the target.
        assertTrue(check.isFinishing());

        // With the stored account switched to a number never registered, the same password fails:
        // no screen starts and the wrong-password string is toasted.
        UserManager.getInstance().setAccount("13479999999");
        Router.getInstance().open(context, "/account/password/verification?href=%2Faccount%2Fphone%2Fchange");
        check = AppDriver.next();
        typeText(check, R.id.password_confirm, "secret1");
        tapId(check, R.id.btn_next);
        assertNull(AppDriver.next());
        assertEquals(check.getString(unnamed.StringUtils.userCenterTipPasswordWrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhoneChangesWithACodeToTheOldPhoneThenOneToTheNew() {
        // Registering 13470000006 first makes it a taken number, so choosing it later as the new
        // phone gives the conflict toast.
        Accounts.register("13470000006");
        Activity account = accountPage("13470000005");
        AppDriver.tap(account.getWindow().getDecorView(), "更换手机号");
        Activity verify = AppDriver.next();
        AppDriver.await(1000);
        typeText(verify, R.id.verify_code, ServerStandIn.get().lastCode());
        tapId(verify, R.id.btn_finish);

        Activity change = AppDriver.next();
        assertTrue(change instanceof PhoneChangeActivity);
        typeText(change, R.id.new_phone_number, "13470000006");
        tapId(change, R.id.btn_next);
        assertEquals(change.getString(unnamed.StringUtils.tipMobileConflict), ShadowToast.getTextOfLatestToast());
        typeText(change, R.id.new_phone_number, "13470000007");
        tapId(change, R.id.btn_next);
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) change).getSupportFragmentManager()
                .findFragmentByTag(PhoneChangeActivity.ConfirmDialog.class.getSimpleName());
        // The dialog masks the new number: 13470000007 keeps its first three and last four digits,
        // giving 134****0007.
        assertTrue(AppDriver.texts(confirm.getDialog().getWindow().getDecorView()).contains("134****0007"));
        confirm.getDialog().findViewById(R.id.ok).performClick();
        AppDriver.await(1500);

        Activity verifyNew = AppDriver.next();
        // The second verification is for the new phone and is marked as coming from the
        // phone-number page rather than the account page.
        assertEquals("page.phonenumber", verifyNew.getIntent().getStringExtra("from"));
        typeText(verifyNew, R.id.verify_code, ServerStandIn.get().lastCode());
        tapId(verifyNew, R.id.btn_finish);
        assertEquals("绑定账号已更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserManager.getInstance().getPassword().isEmpty());
        // The change logged the user out; logging in with the new number and the old password
        // shows the password moved with the account.
        LoginTest.login("13470000007", "secret1");
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theCodeToThePhoneCanBeSentAgainWhenTheCountdownEnds() {
        Activity account = accountPage("13470000010");
        AppDriver.tap(account.getWindow().getDecorView(), "更换手机号");
        Activity verify = AppDriver.next();
        AppDriver.await(1000);
        String first = ServerStandIn.get().lastCode();
        assertTrue(!AppDriver.texts(verify).contains("重发验证码"));
        AppDriver.idleFor(61000);
        ServerStandIn.get().advance(61000);
        AppDriver.tap(verify.getWindow().getDecorView(), "重发验证码");
        AppDriver.await(1500);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // A new code was issued, and the countdown restarted so the resend text is gone again.
        assertTrue(!first.equals(ServerStandIn.get().lastCode()));
        assertTrue(!AppDriver.texts(verify).contains("重发验证码"));
    }

    @Test
    public void thePhoneVerificationWithoutItsParametersCloses() {
        // Only the phone extra is given, without the from extra the account page adds, and the
        // screen finishes at once with the illegal-call toast.
        Activity verify = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PhoneVerificationActivity.class)
                .putExtra("phone", "13470000008"));
        assertTrue(verify.isFinishing());
        assertEquals(verify.getString(unnamed.StringUtils.illegalCallLabel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNicknameIsCheckedAndSavedOnTheStoredUser() {
        Accounts.register("13470000009");
        ProfileTest.loggedInProfileTab("13470000009");
        Activity context = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        // Refused names: empty, one character against the 2-character minimum in the tip, and one
        // with a space.
        String[][] refused = {
                {"", context.getString(R.string.nickname_empty_tip)},
                {"a", context.getString(R.string.nickname_length_tip, 2)},
                {"a b", context.getString(R.string.nickname_illegal_tip)},
        };
        Router.getInstance().open(context, "/account/nick/edit");
        Activity nick = AppDriver.next();
        for (String[] c : refused) {
            type(nick, R.id.input_nick, c[0]);
            tapId(nick, R.id.text_finish);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        type(nick, R.id.input_nick, "申论_er");
        tapId(nick, R.id.text_finish);
        // An accepted name sets RESULT_OK and is written to the stored user.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("申论_er", UserManager.getInstance().getUser().getNickname());

        // another user, on another device, cannot take it
        AppDriver.freshInstall();
        Accounts.register("13470000011");
        LoginTest.login("13470000011", "secret1");
        Router.getInstance().open(context, "/account/nick/edit");
        nick = AppDriver.next();
        type(nick, R.id.input_nick, "申论_er");
        tapId(nick, R.id.text_finish);
        assertEquals(nick.getString(unnamed.StringUtils.tipNickConflict), ShadowToast.getTextOfLatestToast());
        // A conflict keeps the editor open so the name can be changed.
        assertTrue(!nick.isFinishing());
    }
}
