/*
 * Runner that, on each run, takes at most one ready task from the queue held by a log.b instance
 * and runs it.
 */
package unnamed;

import com.xiaomi.channel.commonutils.misc.i$b;

public final class LogTaskRunner extends i$b {

    private com.xiaomi.push.log.b logTaskQueue;

    private i$b currentTask;

    public LogTaskRunner(com.xiaomi.push.log.b logTaskQueue) {
        this.logTaskQueue = logTaskQueue;
    }

    @Override
    public final void b() {
        // peek leaves the head in place. Only a PendingLogTask whose d() is true is removed and
        // run inline, so an unready head blocks the queue and an empty queue does nothing.
        PendingLogTask task = (PendingLogTask) com.xiaomi.push.log.b.b(logTaskQueue).peek();
        if (task != null && task.d()) {
            this.currentTask = (i$b) com.xiaomi.push.log.b.b(logTaskQueue).remove();
            this.currentTask.b();
        }
    }

    @Override
    public final void c() {
        if (this.currentTask != null) {
            this.currentTask.c();
        }
    }
}
