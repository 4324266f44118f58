/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Maven Central serves
 * com.umeng.umsdk:analytics, but its classes (with com.umeng.umsdk:common) fail bytecode
 * verification under Robolectric. Only the members this app calls; the real SDK reports page
 * views to Umeng's servers, this one logs them (android.util.Log, tag "MobclickAgent").
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "page end " + pageName);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session pause");
    }
}
