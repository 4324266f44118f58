/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics in this folder): it keeps the values
 * set on it, adds them to each hit as the SDK does, and logs the hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    static final String TAG = "GoogleAnalytics";

    private final Map<String, String> values = new HashMap<String, String>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    /** Sets a value sent with every later hit, such as "&uid". */
    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Logs the hit: the tracker's values, overridden by the hit's own. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(values);
        hit.putAll(params);
        Log.i(TAG, "hit " + hit);
    }
}
