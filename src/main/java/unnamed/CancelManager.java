/*
 * Cancels every queued task at once.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class CancelManager {
    public ConcurrentLinkedQueue<Cancelable<?>> pending = new ConcurrentLinkedQueue<Cancelable<?>>();

    /**
     * The method is synchronized, so two calls never interleave, while the concurrent queue still
     * lets tasks be added as it runs. A throwable is reported instead of thrown, and if one cancel
     * throws, the later tasks stay queued.
     */
    public final synchronized void cancelAll() {
        try {
            for (Cancelable<?> cancelableTask : pending) {
                cancelableTask.cancel();
            }
            pending.clear();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
