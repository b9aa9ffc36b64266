package com.pelleren.libs.utils;

import android.content.Context;

import com.pelleren.sdk.utils.NetworkUtilsKt;

/**
 * Network state, as the SDK's NetworkUtils.kt reads it.
 */
public class NetUtil {

    /**
     * True when the device has a connected network; a null context counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtilsKt.isConnected(context);
    }
}
