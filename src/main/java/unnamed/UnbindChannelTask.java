/*
 * Queued task that unbinds one channel. It sends an unbind request only when the record is not
 * already unbind and the connection object exists. It then always sets the record to unbind with
 * the given code, the two texts and a second code of 0.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;
import com.xiaomi.push.service.am$b;
import com.xiaomi.push.service.am$c;

public final class UnbindChannelTask
        extends XMPushService$h {
    private XMPushService service;
    private am$b clientInfo = null;
    private int reasonCode;
    private String description;
    private String reason;

    public UnbindChannelTask(XMPushService service, am$b clientInfo, int reasonCode, String description, String reason) {
        super(9);
        this.service = service;
        this.clientInfo = clientInfo;
        this.reasonCode = reasonCode;
        this.description = description;
        this.reason = reason;
    }

    @Override
    public final void a() {
        // Skipping the request for an unbound record avoids a second unbind message, and a null
        // connection leaves nothing to send on.
        if ((this.clientInfo.m != am$c.unbind) && (XMPushService.c(this.service) != null)) {
            try {
                XMPushService.c(this.service).a(this.clientInfo.h, this.clientInfo.b_3);
            } catch (com.xiaomi.smack.l e) {
                com.xiaomi.channel.commonutils.logger.b.a(e);
                this.service.a(10, e);
            }
        }
        // This runs even after a failed send, so the record ends unbind whether or not the request
        // went out; the reason text is passed before the description.
        this.clientInfo.a(am$c.unbind, this.reasonCode, 0, this.reason, this.description);
    }

    @Override
    public final String b() {
        return "unbind the channel. " + this.clientInfo.h;
    }
}
