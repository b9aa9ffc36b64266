// The guard click handlers run first: drops a repeated tap, or a tap while one of the screen's dialogs is open.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelleren.sdk.utils.ClickUtils

/**
 * True when the tap must be ignored: a dialog fragment of the activity is showing, or the tap comes
 * within the SDK's double-click window (ClickUtils) of the last accepted one.
 */
fun isFastClickOrOpenDialog(activity: Activity?): Boolean {
    val dialogOpen = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.any { it is DialogFragment && it.dialog?.isShowing == true } == true
    return dialogOpen || ClickUtils.isFastDoubleClick()
}
