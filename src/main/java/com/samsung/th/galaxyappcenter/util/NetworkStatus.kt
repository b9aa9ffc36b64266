// The offline guard that screens run before a network action, and the "no internet" strip they show while offline.
package com.samsung.th.galaxyappcenter.util

import android.content.Context
import android.view.View
import com.pelleren.sdk.utils.isConnected
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder

/**
 * True when the device is offline; the "internet disconnected" alert is shown then, so the caller
 * only has to stop. A null context counts as offline and shows nothing.
 */
fun showNetworkErrorIfOffline(context: Context?): Boolean {
    if (isConnected(context)) return false
    context?.let {
        AlertDialogBuilder(it).build(
            title = it.getString(R.string.app_name),
            message = it.getString(R.string.alert_internet_disconnect),
            negativeText = it.getString(R.string.action_close)
        ).show()
    }
    return true
}

/** The "no internet" strip: shown while offline, gone while connected. */
fun View.setInternetStatus(isConnected: Boolean) {
    visibility = if (isConnected) View.GONE else View.VISIBLE
}
