/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob.chat), which no package registry
 * serves: a sent text message, as the stand-in chat fragment makes and shows it.
 */
package com.easemob.chat;

public class EMMessage {

    private final String to;
    private final String text;

    private EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(to, text);
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
