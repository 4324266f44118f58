/*
 * Queued task that calls the service's a(11, null) and then, if b() returns true, calls
 * XMPushService.f on it; its description calls this resetting the connection.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class ResetConnectionTask extends XMPushService$h {
    private XMPushService service;

    public ResetConnectionTask(XMPushService service) {
        super(3);
        this.service = service;
    }

    @Override
    public final void a() {
        this.service.a(11, (Exception) null);
        if (this.service.b()) {
            XMPushService.f(this.service);
        }
    }

    @Override
    public final String b() {
        return "reset the connection.";
    }
}
