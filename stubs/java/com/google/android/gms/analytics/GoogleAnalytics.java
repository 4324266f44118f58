/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics, part of Google Play
 * services), which Maven Central does not serve: only the members this app calls. The real SDK
 * sends hits to Google's servers; this one sends nothing and writes each hit to the log
 * (android.util.Log, tag "GoogleAnalytics").
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the property with the given tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
