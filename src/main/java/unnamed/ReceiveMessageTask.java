/*
 * Queued task that passes one received message to the handler from XMPushService.e on the task
 * thread; the packet variant differs only in payload type.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class ReceiveMessageTask extends XMPushService$h {
    private XMPushService service;
    private com.xiaomi.slim.b message = null;

    public ReceiveMessageTask(XMPushService service, com.xiaomi.slim.b message) {
        super(8);
        this.service = service;
        this.message = message;
    }

    @Override
    public final void a() {
        XMPushService.e(this.service).a(this.message);
    }

    @Override
    public final String b() {
        return "receive a message.";
    }
}
