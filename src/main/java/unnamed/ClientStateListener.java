/*
 * State listener for one channel record that ties the bind timeout to the binding state: entering
 * binding schedules it, and any other new state removes it. The old state and the reason are
 * ignored.
 */
package unnamed;

import com.xiaomi.push.service.am$b;
import com.xiaomi.push.service.am$b$a;
import com.xiaomi.push.service.am$c;

public final class ClientStateListener
        implements am$b$a {
    private am$b owner;

    public ClientStateListener(am$b owner) {
        this.owner = owner;
    }

    @Override
    public final void a(am$c oldState, am$c newState, int reason) {
        // schedule the bind timeout while binding, cancel it otherwise
        if (newState == am$c.binding) {
            // The delay is 60000 ms, one minute; if the record leaves binding sooner, the branch
            // below cancels it.
            am$b.b(this.owner).a(am$b.a(this.owner), 60000L);
            return;
        }
        am$b.b(this.owner).b(am$b.a(this.owner));
    }
}
