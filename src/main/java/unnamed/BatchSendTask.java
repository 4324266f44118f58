/*
 * Queued service task that sends a batch of outgoing items through the push service in one call.
 * Each constructor fills only one of the two arrays. When the task runs, the packet array is used
 * if set and the message array otherwise. A send failure is logged and passed to the service as
 * code 10 with the exception.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class BatchSendTask
        extends XMPushService$h {
    private com.xiaomi.slim.b[] messages;
    private com.xiaomi.smack.packet.c[] packets;
    private XMPushService service = null;

    public BatchSendTask(XMPushService service, com.xiaomi.slim.b[] messages) {
        super(4);
        this.service = service;
        this.messages = messages;
    }

    public BatchSendTask(XMPushService service, com.xiaomi.smack.packet.c[] packets) {
        super(4);
        this.service = service;
        this.packets = packets;
    }

    @Override
    public final void a() {
        try {
            // Packets take precedence, so a task built with packets never touches the message
            // array.
            if (this.packets != null) {
                this.service.a(this.packets);
                return;
            }
            this.service.a(this.messages);
            return;
        } catch (com.xiaomi.smack.l e) {
            com.xiaomi.channel.commonutils.logger.b.a(e);
            this.service.a(10, e);
        }
    }

    @Override
    public final String b() {
        return "batch send message.";
    }
}
