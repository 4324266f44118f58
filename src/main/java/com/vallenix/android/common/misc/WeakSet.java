/*
 * Holds elements as keys of a WeakHashMap with one shared placeholder value, so an element nothing
 * else refers to can be collected and then drops out of iteration and size.
 */
package com.vallenix.android.common.misc;

import java.util.Iterator;
import java.util.WeakHashMap;

public class WeakSet<T> implements Iterable<T> {

    private static final Object FLAG = new Object();

    private WeakHashMap<T, Object> wrapWeakMap = new WeakHashMap<T, Object>();

    public void put(T t) {
        wrapWeakMap.put(t, FLAG);
    }

    @Override
    public Iterator<T> iterator() {
        return wrapWeakMap.keySet().iterator();
    }

    public int size() {
        return wrapWeakMap.size();
    }

    public void clear() {
        wrapWeakMap.clear();
    }
}
