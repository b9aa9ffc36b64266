// Device location for the API calls that send "latitude,longitude": the newest last-known fix of
// the enabled location providers, read when the tracker is made (0,0 when there is none or the
// location permission is not granted).
package com.pelleren.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class GPSTracker {

    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        Location location = lastKnownLocation(context);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** True when the GPS provider is switched on. */
    public boolean isGPSOpen(Context context) {
        return LocationUtilsKt.isGPSOpen(context);
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        if (context == null) {
            return null;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (RuntimeException e) {
                // A provider the device lacks, or one the permission does not cover, is skipped.
            }
        }
        return best;
    }
}
