/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob), which no package registry
 * serves: only the members this app calls. A chat event and its kinds.
 */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage
    }
}
