// The offline guard that screens run before a network action, and the "no internet" strip they show while offline.
package com.samsung.th.galaxyappcenter.util

import android.content.Context
import android.view.View
import com.pelleren.sdk.utils.isConnected
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

/**
 * True when the device is offline; the "no internet" alert is shown then (or once the screen is
 * back in front), so the caller only has to stop. While it is up, ErrorDialogHelper blocks taps.
 */
fun showNetworkErrorIfOffline(context: Context?): Boolean {
    if (isConnected(context)) return false
    ErrorDialogHelper.showWhenResumed(context) { ctx ->
        AlertDialogBuilder(ctx).setDialogContent(
            ctx.getString(R.string.app_name),
            ctx.getString(R.string.dialog_error_txt_no_internet),
            ctx.getString(R.string.action_close)
        ).also { ErrorDialogHelper.track(it, ctx, false) }.show()
    }
    return true
}

/** The "no internet" strip: shown while offline, gone while connected. */
fun View.setInternetStatus(isConnected: Boolean) {
    visibility = if (isConnected) View.GONE else View.VISIBLE
}
