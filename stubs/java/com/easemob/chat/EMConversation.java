/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob.chat), which no package registry
 * serves: the messages exchanged with one user, kept in memory for the life of the process.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }
}
