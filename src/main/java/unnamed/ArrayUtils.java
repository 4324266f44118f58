package unnamed;

/**
 * Array helpers that treat null as empty.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    /**
     * @return true when the array holds an element equal to value
     */
    public static <T> boolean indexOf(T[] array, T value) {
        if (array != null) {
            for (T item : array) {
                if (item == null ? value == null : item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
