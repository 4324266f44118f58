package com.vallenix.android.common.misc;

import android.support.v4.util.LruCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * This Cache uses a LruCache as internal Cache.
 * When a cache item is being expelled from the LruCache because of size,
 * the cache item is stored in a internal WeakMap.
 * <p/>
 * This way, if there are strong references to the cache item elsewhere,
 * the WeakMap will have yet another WeakReference to the cached item while if there are no other strong references
 * to the cached item,
 * the WeakMap won't block it from being collected.
 * <p/>
 * Because the caller doesn't get notification when the cache item is collected from the WeakMap,
 * we clean up lazily.
 * 1. Cache.get : When a cache item is requested from Cache,
 * check if the WeakMap has expired references.
 * 2. Cache.put : When a new cache item is inserted in Cache,
 * check if the WeakMap has expired references.
 */
public class LazyLruCache<K, V> {

    private final LruCache<K, V> mLruCache;
    /**
     * A map whose values are weak references to the cached values,
     * so a value that is no longer strongly referenced elsewhere can be collected
     */
    private final HashMap<K, Entry<K, V>> mWeakMap = new HashMap<K, Entry<K, V>>();
    /**
     * A reference queue used to check for collected references
     */
    private ReferenceQueue<V> mQueue = new ReferenceQueue<V>();

    private static class Entry<K, V> extends WeakReference<V> {
        K mKey;

        public Entry(K key, V image, ReferenceQueue<V> queue) {
            super(image, queue);
            mKey = key;
        }
    }

    public LazyLruCache(int maxSize) {
        mLruCache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return LazyLruCache.this.sizeOf(key, value);
            }

            @Override
            protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                // Only a plain eviction or removal (no replacing value) parks the old value in the
                // weak map; a put over an existing key drops the old value entirely.
                if (newValue == null) {
                    mWeakMap.put(key, new Entry(key, oldValue, mQueue));
                }
                LazyLruCache.this.entryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected V create(K key) {
                return LazyLruCache.this.create(key);
            }
        };
    }

    /**
     * Drains every collected reference and drops its key, so the weak map does not keep entries
     * whose value is already gone.
     */
    private void cleanUpWeakMap() {
        // clean up the map if required
        Entry<K, V> entry = (Entry<K, V>) mQueue.poll();
        // The loop ends when poll returns null, meaning no more collected references are queued
        // right now.
        while (entry != null) {
            if (mWeakMap.get(entry.mKey) == entry) {
                mWeakMap.remove(entry.mKey);
            }
            entry = (Entry) mQueue.poll();
        }
    }

    public synchronized V put(K key, V value) {
        cleanUpWeakMap();
        return mLruCache.put(key, value);
    }

    public synchronized V get(K key) {
        cleanUpWeakMap();

        // this will call create the first time
        V image = mLruCache.get(key);
        // A null from the LruCache can still be found in the weak map if the value was evicted but
        // is still strongly held elsewhere.
        if (image == null) {
            // LruCache doesn't have it so check the weak map
            Entry<K, V> ref = mWeakMap.get(key);
            // The weak reference may already be cleared, in which case this yields null just like
            // a missing key.
            image = ref == null ? null : ref.get();
        }
        return image;
    }

    public synchronized void remove(K key) {
        // A null key is ignored here rather than passed on to the LruCache.
        if (key != null) {
            mLruCache.remove(key);
            mWeakMap.remove(key);
        }
    }

    public synchronized void clear() {
        mLruCache.evictAll();
        mWeakMap.clear();

        // A fresh queue is used after clearing, so references already queued from the old entries
        // are never polled against the emptied map.
        mQueue = new ReferenceQueue<V>();
    }

    /**
     * Every entry counts as one by default, so maxSize is an entry count unless a subclass
     * overrides this.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    /**
     * Returning null means a miss in the LruCache creates nothing and falls through to the weak
     * map.
     */
    protected V create(K key) {
        return null;
    }

}
