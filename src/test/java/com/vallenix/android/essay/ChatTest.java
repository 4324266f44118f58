package com.vallenix.android.essay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.easemob.helpdeskdemo.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.RouteBuilder;
import unnamed.Router;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customer-service chat from the profile tab's service cell. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
        // a fresh install has no chat session either
        EasemobLogic.getInstance().shutDownEasemob();
    }

    /**
     * Assumes the chat window holds at least one EditText: find returns null otherwise, and
     * setText on it would throw a NullPointerException.
     */
    static void send(Activity chat, String text) {
        EditText input = find(chat.getWindow().getDecorView());
        input.setText(text);
        AppDriver.tap(chat.getWindow().getDecorView(), "发送");
    }

    /**
     * Depth-first, pre-order search. A view that is itself an EditText wins. Otherwise children
     * are searched in index order and the first match is returned. A leaf that is not an EditText
     * yields null.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageSentFromTheServiceCellShowsInTheChat() {
        Activity profile = PayTest.profileTab("13316000021");
        AppDriver.tap(profile.getWindow().getDecorView(), "在线客服");
        Activity chat = AppDriver.awaitNext();
        assertTrue(chat instanceof ChatActivity);
        PayTest.until(chat, "发送");
        send(chat, "请问怎么购买批改");
        PayTest.until(chat, "请问怎么购买批改");

        chat.onBackPressed();
        // Back must finish the chat activity itself, so the idle time that follows passes with no
        // chat window open.
        assertTrue(chat.isFinishing());
        AppDriver.back();
        // the chat session ends after half an hour without a chat window
        AppDriver.idleFor(29 * 60 * 1000);
        // At 29 minutes the session is still up. One more minute makes 30, which must end it, so
        // the half-hour limit is checked from both sides.
        assertTrue(EMChat.getInstance().isLoggedIn());
        AppDriver.idleFor(60 * 1000);
        assertFalse(EMChat.getInstance().isLoggedIn());
    }

    /** Opens the chat's route for a user with this phone, as the service cell does. */
    static Activity openChat(String phone) {
        RouteBuilder route = new RouteBuilder();
        route.url = "/kefu/chat";
        // Same route the service cell opens: the chat URL with an agent name and a
        // ChatActivity.User built from the phone, a null second field and a fixed nickname.
        route.addParam("kefuName", "helpdesk_agent").addParam("user", new ChatActivity.User(phone, null, "nick"));
        Router.getInstance().open(RuntimeEnvironment.getApplication(), route.build());
        Activity chat = AppDriver.next();
        assertTrue(chat instanceof ChatActivity);
        AppDriver.await(1000);
        return chat;
    }

    @Test
    public void reopeningTheChatWithinHalfAnHourKeepsItsSession() {
        Activity chat = openChat("13316000024");
        PayTest.until(chat, "发送");
        chat.onBackPressed();
        AppDriver.top();
        // The chat stays closed for 20 minutes and is then reopened. Fifteen minutes later, 35
        // after the first close, the session must still be live. That holds only if reopening the
        // window stops the first half-hour countdown from ending it.
        AppDriver.idleFor(20 * 60 * 1000);
        chat = openChat("13316000024");
        PayTest.until(chat, "发送");
        AppDriver.idleFor(15 * 60 * 1000);
        assertTrue(EMChat.getInstance().isLoggedIn());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void anExistingChatAccountLogsInAndAnyOtherFailureClosesTheChat() throws EaseMobException {
        // made on another device with the app's chat password: -1015, then the login goes on
        EMChatManager.getInstance().createAccountOnServer("13316000022", "PASSWORD_PLACEHOLDER");
        Activity chat = openChat("13316000022");
        PayTest.until(chat, "发送");
        assertFalse(chat.isFinishing());
        // the app's logout closes the open chat
        UserManager.getInstance().onResume();
        AppDriver.idle();
        assertTrue(chat.isFinishing());
        assertFalse(EMChat.getInstance().isLoggedIn());

        // made with another password: the login fails
        EMChatManager.getInstance().createAccountOnServer("13316000023", "another");
        chat = openChat("13316000023");
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 seconds of wall-clock time, because the failed login
        // closes the chat some time after openChat returns. The assertion after the loop catches a
        // timeout.
        while (!chat.isFinishing() && System.currentTimeMillis() < end) {
            AppDriver.await(50);
        }
        assertTrue(chat.isFinishing());
        // The failure is also shown by toast, using the app's contact-failure string.
        assertEquals(chat.getString(R.string.is_contact_customer_failure_seconed), ShadowToast.getTextOfLatestToast());
    }
}
