package com.vallenix.android.common.util;

import android.util.Log;

/**
 * Logging with a tag taken from the caller: a string as is, a class or an object by simple class
 * name.
 */
public class L {

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void i(Object tag, Throwable t) {
        Log.i(tag(tag), "", t);
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void w(Object tag, Throwable t) {
        Log.w(tag(tag), t);
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }
}
