/*
 * Runnable that probes network reachability, first for a fixed public host on port 80 and then for
 * the given hosts. It reports 1 to stats when something answered and 2 when nothing did.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NetworkCheckTask
        implements Runnable {
    private List hosts;
    private boolean checkAll;

    public NetworkCheckTask(List hosts, boolean checkAll) {
        this.hosts = hosts;
        this.checkAll = checkAll;
    }

    @Override
    public final void run() {
        boolean reachable = com.xiaomi.push.service.ag.a("www.baidu.com:80");
        Iterator iterator = this.hosts.iterator();
        while (iterator.hasNext()) {
            String host = (String) iterator.next();
            // Once reachable is true, the short-circuit skips further probes, so hosts are probed
            // only while every probe so far has failed; with checkAll false the loop also stops
            // there. An empty list leaves the fixed host's result.
            if ((reachable) || (com.xiaomi.push.service.ag.a(host))) {
                reachable = true;
            } else {
                reachable = false;
            }
            if ((reachable) && (!this.checkAll)) {
                break;
            }
        }
        com.xiaomi.stats.h.a(reachable ? 1 : 2);
    }
}
