/*
 * Process-wide holder of one public, mutable BroadcastReceiver slot, created lazily.
 */
package unnamed;

import android.content.BroadcastReceiver;

public class ReceiverRegistry {

    private static volatile ReceiverRegistry instance;

    public BroadcastReceiver receiver;

    public static ReceiverRegistry getInstance() {
        // Double-checked locking; the volatile field lets a thread that skips the lock see the
        // fully built instance.
        if (instance == null) {
            synchronized (ReceiverRegistry.class) {
                if (instance == null) {
                    instance = new ReceiverRegistry();
                }
            }
        }
        return instance;
    }

}
