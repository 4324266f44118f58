package com.vallenix.android.essay.logic.timesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * Triggers server time synchronization when the app returns to the foreground. Other actions are
 * ignored.
 */
public final class ServerTimeSynchronizer$1 extends BroadcastReceiver {
    private ServerTimeSynchronizer synchronizer;

    public ServerTimeSynchronizer$1(final ServerTimeSynchronizer that) {
        this.synchronizer = that;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant treats a null action as no match.
        if ("app.backgroundToForeground".equals(intent.getAction())) {
            ServerTimeSynchronizer.synchronize(this.synchronizer);
        }
    }
}
