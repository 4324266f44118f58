package com.vallenix.android.essay.feature.xiaomipush.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;

import unnamed.ReceiverRegistry;

/**
 * Receiver that stops push delivery when the user logs out.
 */
public final class XiaomiLogic$1 extends BroadcastReceiver {
    /**
     * The registry argument is accepted but not kept.
     */
    public XiaomiLogic$1(ReceiverRegistry receiverRegistry) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("user.logout")) {
            // Unregistering on logout keeps pushes from reaching a signed-out device.
            MiPushClient.unregisterPush(context);
        }
    }
}
