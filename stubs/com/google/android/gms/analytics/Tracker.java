// Stand-in for Google Analytics (com.google.android.gms.analytics, not served): Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds its own fields (screen name, advertising-id flag) to each hit and queues the hit on its
 * GoogleAnalytics instance.
 */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final int configResId;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(GoogleAnalytics analytics, int configResId) {
        this.analytics = analytics;
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        analytics.queue(hit);
    }
}
