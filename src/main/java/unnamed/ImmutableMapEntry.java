/*
 * Map.Entry holding a key and a value; it rejects modification and compares by both.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * A map entry that cannot be modified.
 */
final class ImmutableMapEntry<K, V> implements Map.Entry<K, V> {

    /**
     * Key and value are set once, by the constructor.
     */
    @NonNull
    private K key;
    @NonNull
    private V value;

    ImmutableMapEntry( @NonNull K key, @NonNull V value ) {
        this.key = key;
        this.value = value;
    }

    @Override
    @NonNull
    public final K getKey() {
        return key;
    }

    @Override
    @NonNull
    public final V getValue() {
        return value;
    }

    @Override
    public final V setValue( V value ) {
        // Not supported for being immutable
        throw new UnsupportedOperationException("An entry modification is not supported");

    }

    @Override
    public final String toString() {
        // Formats as key=value, for example a=1.
        return key + "=" + value;
    }

    @Override
    public final boolean equals( Object o ) {
        if( o == this ) {
            return true;
        }
        // Entries of other Map.Entry types are never equal to this one, even when they hold the
        // same key and value.
        if( !( o instanceof ImmutableMapEntry ) ) {
            return false;
        }
        ImmutableMapEntry<?, ?> other = ( ImmutableMapEntry<?, ?> )o;
        // Equality uses equals on both the key and the value.
        return this.key.equals( other.key ) && this.value.equals( other.value );
    }
}
