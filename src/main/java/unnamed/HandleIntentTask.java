/*
 * Queued task that hands one intent to the service's own intent handling on the task thread.
 */
package unnamed;

import android.content.Intent;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.XMPushService$h;

public final class HandleIntentTask extends XMPushService$h {
    private XMPushService service;
    private Intent intent = null;

    public HandleIntentTask(XMPushService service, Intent intent) {
        super(15);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void a() {
        XMPushService.a(this.service, this.intent);
    }

    @Override
    public final String b() {
        // The description reads the intent's action, so the task needs a non-null intent even for
        // logging.
        return "Handle intent action = " + this.intent.getAction();
    }
}
