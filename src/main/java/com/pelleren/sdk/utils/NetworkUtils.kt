package com.pelleren.sdk.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks. The same test is offered as a property (`context.isConnected`), a call
 * on the context (`context.isConnected()`) and a plain call (`isConnected(context)`); a null
 * context counts as not connected.
 */
val Context.isConnected: Boolean
    @JvmName("isConnectedProperty")
    get() = activeNetworkConnected(this)

@JvmName("isConnectedExtension")
fun Context?.isConnected(): Boolean = activeNetworkConnected(this)

fun isConnected(context: Context?): Boolean = activeNetworkConnected(context)

/**
 * True when the device has an active network that is connected.
 */
private fun activeNetworkConnected(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
}
