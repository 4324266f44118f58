/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob.chat), which no package registry
 * serves: only the members this app calls, plus what the stand-in chat fragment uses. The real
 * manager registers and logs in accounts on Easemob's chat servers and carries messages to the
 * agents; those servers cannot be reached here. This one keeps the accounts, the logged-in user
 * and the conversations in memory: registering and logging in succeed locally, a sent message is
 * kept in its conversation, and no reply ever comes, so the registered event listeners are
 * never told of a new message.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    /** The account is already registered. */
    private static final int USER_ALREADY_EXIST = -1015;
    /** Unknown account or wrong password (a code of this stand-in). */
    private static final int INVALID_USER_NAME_OR_PASSWORD = -1005;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final Map<EMEventListener, EMNotifierEvent.Event[]> listeners =
            new HashMap<EMEventListener, EMNotifierEvent.Event[]>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (accounts.containsKey(username)) {
            throw new EaseMobException(USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (password == null || !password.equals(accounts.get(username))) {
                currentUser = null;
            } else {
                currentUser = username;
            }
        }
        if (isLoggedIn()) {
            callback.onSuccess();
        } else {
            callback.onError(INVALID_USER_NAME_OR_PASSWORD, "invalid user name or password");
        }
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The conversations live in memory for the life of the process: there is nothing stored to load. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).addMessage(message);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, events);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }
}
