/*
 * Null-tolerant emptiness check, and an array join that hands off to
 * unnamed.StringUtils.joinArray.
 */
package com.vallenix.android.common.util;

import java.util.Collection;

/**
 * Collection and array helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String join(String[] array, String separator) {
        return unnamed.StringUtils.joinArray(array, separator);
    }
}
