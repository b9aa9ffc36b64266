package com.pelleren.libs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.pelleren.libs.v2.R;
import com.pelleren.sdk.utils.LocationUtilsKt;

/**
 * The GPS switch: whether it is on, and a prompt that leads to the location settings when off.
 */
public class LocationGPS {

    public static boolean isEnabledGPS(Context context) {
        return LocationUtilsKt.isGPSOpen(context);
    }

    /**
     * When GPS is off, asks the user to turn it on and opens the location settings on Settings.
     * Does nothing while it is on.
     */
    public static void EnableGPSIfPossible(final Activity activity) {
        if (activity == null || activity.isFinishing() || isEnabledGPS(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.old_utils_gps_off)
                .setCancelable(false)
                .setPositiveButton(R.string.old_utils_gps_settings, (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        Logg.e(e.getMessage());
                    }
                })
                .setNegativeButton(R.string.old_utils_gps_cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
