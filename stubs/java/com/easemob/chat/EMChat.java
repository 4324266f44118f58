/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob.chat), which no package registry
 * serves: only the members this app calls. The real SDK keeps a connection to Easemob's chat
 * servers, which cannot be reached here; this one answers from the in-memory EMChatManager.
 */
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
