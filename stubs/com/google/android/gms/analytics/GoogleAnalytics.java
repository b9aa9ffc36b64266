// Stand-in for Google Analytics (com.google.android.gms.analytics, not served): GoogleAnalytics.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the hits that trackers send until they are dispatched. There is no collection server to
 * send them to: dispatching writes each hit to the log and drops it.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pendingHits = new ArrayList<>();
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the tracker XML resource configResId. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, configResId);
    }

    /** Seconds between automatic dispatches; 0 or less dispatches each hit as it is sent. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : pendingHits) {
            Log.d("GoogleAnalytics", "hit " + hit);
        }
        pendingHits.clear();
    }

    synchronized void queue(Map<String, String> hit) {
        pendingHits.add(hit);
        if (localDispatchPeriod <= 0) {
            dispatchLocalHits();
        }
    }
}
