package com.vallenix.android.common.util;

/**
 * String tests of the Fb screens, done by unnamed.StringUtils.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return unnamed.StringUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return unnamed.StringUtils.isBlank(str);
    }
}
