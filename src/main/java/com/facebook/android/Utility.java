package com.facebook.android;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory copy of the notification settings file (key to value as text), filled and written
 * back by NotificationBarUtil.
 */
public class Utility {

    public static Map<String, String> currentNotifications = new HashMap<String, String>();
}
