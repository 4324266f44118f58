/*
 * Queued task that rebinds one channel over the current connection. It marks the record unbind,
 * sends an unbind request, marks it binding and sends a fresh bind, all with codes 1 and 16.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;
import com.xiaomi.push.service.am$b;
import com.xiaomi.push.service.am$c;

public final class RebindClientTask
        extends XMPushService$h {
    private am$b clientInfo = null;
    private XMPushService service;

    public RebindClientTask(XMPushService service, am$b clientInfo) {
        super(4);
        this.service = service;
        this.clientInfo = clientInfo;
    }

    @Override
    public final void a() {
        try {
            // Each state change comes before its request so the record matches what is in flight.
            // If the unbind send throws, the bind steps are skipped, the record stays unbind and
            // the service gets code 10.
            this.clientInfo.a(am$c.unbind, 1, 16, null, null);
            XMPushService.c(this.service).a(this.clientInfo.h, this.clientInfo.b_3);
            this.clientInfo.a(am$c.binding, 1, 16, null, null);
            XMPushService.c(this.service).a(this.clientInfo);
            return;
        } catch (com.xiaomi.smack.l e) {
            com.xiaomi.channel.commonutils.logger.b.a(e);
            this.service.a(10, e);
        }
    }

    @Override
    public final String b() {
        return "rebind the client. " + this.clientInfo.h;
    }
}
