/*
 * Weak reference carrying its map key, so a queued, cleared reference can locate its entry.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class KeyedWeakReference<K, V> extends WeakReference<V> {
    K key;

    public KeyedWeakReference(final K key, final V v, final ReferenceQueue<V> referenceQueue) {
        super(v, referenceQueue);
        this.key = key;
    }
}
