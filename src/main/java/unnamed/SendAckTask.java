/*
 * Queued task that builds an acknowledgement from a stored message with helper u.a, passing three
 * boolean options, and sends it through AppUtils. A send error is logged and reported to the
 * service as code 10 with the exception, and the task ends.
 */
package unnamed;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class SendAckTask
        extends XMPushService$h {
    private XMPushService service;
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private com.xiaomi.xmpush.thrift.ac ackMessage;

    public SendAckTask(int type, XMPushService service, com.xiaomi.xmpush.thrift.ac ackMessage, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        super(4);
        this.service = service;
        this.ackMessage = ackMessage;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public final void a() {
        try {
            // The three flags go to u.a in constructor order; this class reads them nowhere else.
            com.xiaomi.xmpush.thrift.ac ack = com.xiaomi.push.service.u.a((Context) this.service, this.ackMessage, this.firstFlag, this.secondFlag, this.thirdFlag);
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
