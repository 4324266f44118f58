/*
 * Queued task that builds an acknowledgement for a stored message, adds error and reason entries
 * and sends it through AppUtils. A send error is logged and reported to the service as code 10.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class SendErrorAckTask extends XMPushService$h {
    private XMPushService service;
    private com.xiaomi.xmpush.thrift.ac ackMessage;
    private String errorCode;
    private String reason;

    public SendErrorAckTask(int type, XMPushService service, com.xiaomi.xmpush.thrift.ac ackMessage, String errorCode, String reason) {
        super(4);
        this.service = service;
        this.ackMessage = ackMessage;
        this.errorCode = errorCode;
        this.reason = reason;
    }

    @Override
    public final void a() {
        try {
            com.xiaomi.xmpush.thrift.ac ack = com.xiaomi.push.service.u.a(this.service, this.ackMessage);
            // Both entries are added to the ack returned by u.a, after it is built and before it
            // is sent, under the keys "error" and "reason" with the constructor's strings as
            // given.
            ack.h.a("error", this.errorCode);
            ack.h.a("reason", this.reason);
            AppUtils.sendMessage(this.service, ack);
            return;
        } catch (com.xiaomi.smack.l e) {
            com.xiaomi.channel.commonutils.logger.b.a(e);
            this.service.a(10, e);
        }
    }

    @Override
    public final String b() {
        return "send wrong message ack for message.";
    }
}
