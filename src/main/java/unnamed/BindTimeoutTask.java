/*
 * Queued task that runs when a bind takes too long and puts the channel record back to unbind with
 * codes 1 and 21.
 */
package unnamed;

import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService$h;
import com.xiaomi.push.service.am$b;
import com.xiaomi.push.service.am$c;

public final class BindTimeoutTask
        extends XMPushService$h {
    private final am$b clientInfo;

    public BindTimeoutTask(am$b clientInfo) {
        super(12);
        this.clientInfo = clientInfo;
    }

    @Override
    public final void a() {
        this.clientInfo.a(am$c.unbind, 1, 21, null, null);
    }

    @Override
    public final String b() {
        return "bind time out. chid=" + this.clientInfo.h;
    }

    /**
     * Equality and hash depend only on the channel id h, so collections and removal by equality
     * treat any two timeout tasks for the same channel as one; h must be non-null for hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BindTimeoutTask)) {
            return false;
        }
        return TextUtils.equals(((BindTimeoutTask) other).clientInfo.h, this.clientInfo.h);
    }

    @Override
    public final int hashCode() {
        return this.clientInfo.h.hashCode();
    }
}
