package com.samsung.th.galaxyappcenter.newconcepts.utils;

import android.content.Context;

import com.pelleren.sdk.utils.NetworkUtilsKt;

/**
 * Whether the device is online, as the SDK's NetworkUtils.kt reads it.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the device has a connected network.
     */
    public boolean isConnectingToInternet() {
        return NetworkUtilsKt.isConnected(context);
    }
}
