package com.vallenix.android.common.util;

import android.util.Log;

import unnamed.AppUtils;

/**
 * Logging with a tag taken from the caller: a string as is, a class or an object by simple class
 * name.
 */
public class L {

    public static void d(Object tag, String msg) {
        Log.d(AppUtils.tagOf(tag), msg);
    }

    public static void i(Object tag, String msg) {
        Log.i(AppUtils.tagOf(tag), msg);
    }

    public static void i(Object tag, Throwable t) {
        Log.i(AppUtils.tagOf(tag), "", t);
    }

    public static void w(Object tag, String msg) {
        Log.w(AppUtils.tagOf(tag), msg);
    }

    public static void w(Object tag, Throwable t) {
        Log.w(AppUtils.tagOf(tag), t);
    }

    public static void e(Object tag, String msg) {
        Log.e(AppUtils.tagOf(tag), msg);
    }

    public static void e(Object tag, Throwable t) {
        Log.e(AppUtils.tagOf(tag), "", t);
    }
}
