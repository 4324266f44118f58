/*
 * Null-tolerant emptiness tests for collections, maps and object arrays, where null counts as
 * empty.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks that treat null as empty.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Only object arrays fit T[], so a primitive array such as int[] does not.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
