/*
 * Queued task that calls b() on the object that XMPushService.d returns for the service; its
 * description calls this asking the job queue to quit.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class QuitJobQueueTask extends XMPushService$h {
    private XMPushService service;

    public QuitJobQueueTask(XMPushService service) {
        super(5);
        this.service = service;
    }

    @Override
    public final void a() {
        XMPushService.d(this.service).b();
    }

    @Override
    public final String b() {
        return "ask the job queue to quit";
    }
}
