package com.pelleren.sdk.utils

import android.content.Context
import android.location.LocationManager

/**
 * True when the GPS location provider is switched on. A null context counts as off.
 */
fun isGPSOpen(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        ?: return false
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}
