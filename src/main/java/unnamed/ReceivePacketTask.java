/*
 * Queued task that passes one received packet to the handler from XMPushService.e on the task
 * thread, sharing type code 8 and its description with the message variant.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class ReceivePacketTask extends XMPushService$h {
    private XMPushService service;
    private com.xiaomi.smack.packet.d packet = null;

    public ReceivePacketTask(XMPushService service, com.xiaomi.smack.packet.d packet) {
        super(8);
        this.service = service;
        this.packet = packet;
    }

    @Override
    public final void a() {
        XMPushService.e(this.service).a(this.packet);
    }

    @Override
    public final String b() {
        return "receive a message.";
    }
}
