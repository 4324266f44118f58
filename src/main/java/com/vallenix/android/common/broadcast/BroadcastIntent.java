package com.vallenix.android.common.broadcast;

import android.content.Intent;

import unnamed.IntentBuilder;

/**
 * An IntentBuilder under the name the Fb classes use; wrappedIntent is the built intent.
 */
public class BroadcastIntent extends IntentBuilder {

    protected final Intent wrappedIntent = getIntent();

    public BroadcastIntent(Intent intent) {
        super(intent);
    }

    public BroadcastIntent(String action) {
        super(action);
    }
}
