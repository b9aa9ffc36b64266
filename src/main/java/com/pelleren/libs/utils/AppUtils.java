package com.pelleren.libs.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.pelleren.sdk.utils.AppUtilsKt;

import java.util.List;

/**
 * App and package facts, as static calls onto the SDK's AppUtils.kt.
 */
public class AppUtils {

    public static boolean isDebug(Context context) {
        return AppUtilsKt.isDebug(context);
    }

    /**
     * The Base64 SHA-1 of the app's signing certificate (the key hash Facebook asks for).
     */
    public static String getKeyHash(Context context) {
        return AppUtilsKt.getKeyHash(context);
    }

    public static boolean checkAppInstall(Context context, String packageName) {
        return AppUtilsKt.checkAppInstall(context, packageName);
    }

    /**
     * True when a service of this class name is running in the app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
