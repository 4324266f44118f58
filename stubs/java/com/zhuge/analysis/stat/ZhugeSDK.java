/*
 * Stand-in for the Zhuge analytics SDK's entry class (com.zhuge.analysis.stat.ZhugeSDK), which no
 * package registry serves: only the members this app calls. The real SDK queues events and
 * uploads them to Zhuge's servers; this one keeps the identified user and logs each call
 * (android.util.Log, tag "ZhugeSDK").
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static ZhugeSDK instance;

    private String userId;

    private ZhugeSDK() {
    }

    public static synchronized ZhugeSDK getInstance() {
        if (instance == null) {
            instance = new ZhugeSDK();
        }
        return instance;
    }

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void identify(Context context, String uid, JSONObject info) {
        userId = uid;
        Log.i(TAG, "identify " + uid + " " + info);
    }

    public void track(Context context, String event) {
        Log.i(TAG, "track " + event + " user=" + userId);
    }

    public void track(Context context, String event, JSONObject properties) {
        Log.i(TAG, "track " + event + " " + properties + " user=" + userId);
    }

    public void flush(Context context) {
        Log.i(TAG, "flush");
    }
}
