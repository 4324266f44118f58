/*
 * Queued task that starts binding one client channel on an open connection. It re-reads the
 * channel's current record from the shared registry by its h and b_3 fields, moves it from unbind
 * to binding, sends the bind request and records stats. A missing connection, a removed channel or
 * a record in any other state ends the task with only a log line.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;
import com.xiaomi.push.service.am$b;
import com.xiaomi.push.service.am$c;

public final class BindClientTask
        extends XMPushService$h {
    private am$b clientInfo = null;
    private XMPushService service;

    public BindClientTask(XMPushService service, am$b clientInfo) {
        super(9);
        this.service = service;
        this.clientInfo = clientInfo;
    }

    @Override
    public final void a() {
        try {
            if (!this.service.f()) {
                com.xiaomi.channel.commonutils.logger.b.d("trying bind while the connection is not created, quit!");
                return;
            }
            // The stored record may be stale, so the live one is fetched from the registry; null
            // here means the channel was removed after the task was queued.
            am$b current = com.xiaomi.push.service.am.a().b(this.clientInfo.h, this.clientInfo.b_3);
            if (current == null) {
                com.xiaomi.channel.commonutils.logger.b.a("ignore bind because the channel " + this.clientInfo.h + " is removed ");
                return;
            }
            // Only an unbound record is bound, which keeps a second queued bind for the same
            // channel from sending another request.
            if (current.m == am$c.unbind) {
                // The state changes to binding before the request goes out, with zero codes and no
                // texts.
                current.a(am$c.binding, 0, 0, null, null);
                XMPushService.c(this.service).a(current);
                com.xiaomi.stats.h.a(this.service, current);
                return;
            }
            com.xiaomi.channel.commonutils.logger.b.a("trying duplicate bind, ingore! " + current.m);
            return;
        } catch (Exception e) {
            com.xiaomi.channel.commonutils.logger.b.a(e);
            this.service.a(10, e);
            return;
        } catch (Throwable t) {
            com.xiaomi.channel.commonutils.logger.b.a(t);
        }
    }

    @Override
    public final String b() {
        return "bind the client. " + this.clientInfo.h;
    }
}
