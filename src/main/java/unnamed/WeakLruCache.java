/*
 * Size-bounded LRU cache whose evicted entries stay readable through weak references until the
 * garbage collector clears them. Every public method is synchronized, and put and get first drop
 * weak entries whose referents have been cleared.
 */
package unnamed;

import android.support.v4.util.LruCache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class WeakLruCache<K, V> {
    ReferenceQueue<V> refQueue;
    private final LruCache<K, V> lruCache;
    final HashMap<K, KeyedWeakReference<K, V>> refs;

    public WeakLruCache(final int n) {
        this.refs = new HashMap<K, KeyedWeakReference<K, V>>();
        this.refQueue = new ReferenceQueue<V>();
        this.lruCache = new LruCache<K, V>(n) {
            @Override
            protected final int sizeOf(final K k, final V v) {
                return WeakLruCache.this.sizeOf(k, v);
            }

            // A null new value means the entry left without being replaced by put; a value
            // replaced by put is simply dropped.
            @Override
            protected final void entryRemoved(final boolean b, final K k, final V v, final V v2) {
                // evicted entries stay reachable through a weak reference
                if (v2 == null) {
                    WeakLruCache.this.refs.put(k, new KeyedWeakReference<K, V>(k, v, WeakLruCache.this.refQueue));
                }
            }

            @Override
            protected final V create(final K k) {
                return WeakLruCache.this.create(k);
            }
        };
    }

    protected V create(final K k) {
        return null;
    }

    /**
     * The default size of 1 makes the capacity a count of entries.
     */
    protected int sizeOf(final K k, final V v) {
        return 1;
    }

    private void expungeStaleRefs() {
        KeyedWeakReference<K, V> keyedWeakReference;
        while ((keyedWeakReference = (KeyedWeakReference<K, V>) this.refQueue.poll()) != null) {
            // The identity check stops an older reference's enqueue from removing a newer
            // reference for the same key.
            if (this.refs.get(keyedWeakReference.key) == keyedWeakReference) {
                this.refs.remove(keyedWeakReference.key);
            }
        }
    }

    public final synchronized V put(final K k, final V v) {
        this.expungeStaleRefs();
        return this.lruCache.put(k, v);
    }

    public final synchronized V get(final K k) {
        this.expungeStaleRefs();
        V v = this.lruCache.get(k);
        // A weak hit is returned but not put back into the LRU part.
        if (v == null) {
            final KeyedWeakReference<K, V> keyedWeakReference = this.refs.get(k);
            if (keyedWeakReference != null) {
                v = keyedWeakReference.get();
            }
        }
        return v;
    }

    public final synchronized void clear() {
        // evictAll pushes every entry into refs through entryRemoved, so refs is cleared
        // afterwards. The new queue drops references still pending on the old one.
        this.lruCache.evictAll();
        this.refs.clear();
        this.refQueue = new ReferenceQueue<V>();
    }
}
