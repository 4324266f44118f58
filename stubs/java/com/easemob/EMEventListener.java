/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob), which no package registry
 * serves: only the members this app calls. Told of the chat events it was registered for.
 */
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
