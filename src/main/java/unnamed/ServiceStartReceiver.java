/*
 * Broadcast receiver that forwards every intent it receives to the service's onStart, using the
 * static XMPushService.c_3 as the start id and ignoring the context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

public final class ServiceStartReceiver
        extends BroadcastReceiver {
    private XMPushService service;

    public ServiceStartReceiver(XMPushService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.onStart(intent, XMPushService.c_3);
    }
}
