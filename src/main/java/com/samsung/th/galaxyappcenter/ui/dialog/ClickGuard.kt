// The guard click handlers run first: drops a repeated tap, or a tap while an error dialog is open.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Activity
import com.pelleren.sdk.utils.ClickUtils

/**
 * True when the tap must be ignored: an ErrorDialogHelper dialog is up on the activity, or the tap
 * comes within the SDK's double-click window (ClickUtils) of the last accepted one.
 */
fun isFastClickOrOpenDialog(activity: Activity?): Boolean =
    ErrorDialogHelper.isClickBlocked(activity) || ClickUtils.isFastDoubleClick()
