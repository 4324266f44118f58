/*
 * Queued task that sends a ping over the connection only while service.f() returns true; otherwise
 * it does nothing.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class SendPingTask
        extends XMPushService$h {
    private boolean isFinalPing;
    private XMPushService service;

    public SendPingTask(XMPushService service, boolean isFinalPing) {
        super(4);
        this.service = service;
        this.isFinalPing = isFinalPing;
    }

    @Override
    public final void a() {
        if (this.service.f()) {
            try {
                if (!this.isFinalPing) {
                    // Only a non-final ping calls the stats hook h.a() before sending.
                    com.xiaomi.stats.h.a();
                }
                // The final flag is passed unchanged to b on the object from XMPushService.c; its
                // exception is logged and reported as code 10.
                XMPushService.c(this.service).b(this.isFinalPing);
                return;
            } catch (com.xiaomi.smack.l e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
                this.service.a(10, e);
            }
        }
    }

    @Override
    public final String b() {
        return "send ping..";
    }
}
