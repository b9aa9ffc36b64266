package com.pelleren.libs.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * The app's one analytics tracker, as static calls: getDefaultTracker sets it up once (the
 * Application does), then screens and events go through the SDK's AnalyticsUtils. Before that,
 * nothing is sent.
 */
public class AnalyticsUtils {

    public enum TARGET {
        STAGING, PRODUCTION
    }

    private static com.pelleren.sdk.utils.AnalyticsUtils analytics;

    public static synchronized Tracker getDefaultTracker(Context context, TARGET target) {
        if (analytics == null) {
            analytics = new com.pelleren.sdk.utils.AnalyticsUtils(context.getApplicationContext(),
                    com.pelleren.sdk.utils.AnalyticsUtils.TARGET.valueOf(target.name()));
        }
        return analytics.getDefaultTracker();
    }

    public static void sendAnalyticsScreen(String screenName) {
        if (analytics != null) {
            analytics.sendAnalyticsScreen(screenName);
        }
    }

    public static void sendAnalyticsEvent(String category, String action) {
        sendAnalyticsEvent(category, action, null, null);
    }

    public static void sendAnalyticsEvent(String category, String action, String label) {
        sendAnalyticsEvent(category, action, label, null);
    }

    public static void sendAnalyticsEvent(String category, String action, String label, Long value) {
        if (analytics != null) {
            analytics.sendAnalyticsEvent(category, action, label, value);
        }
    }

    /**
     * The "id|name" label the campaign events carry.
     */
    public static String setFormatPie(String first, String second) {
        return first + "|" + second;
    }
}
