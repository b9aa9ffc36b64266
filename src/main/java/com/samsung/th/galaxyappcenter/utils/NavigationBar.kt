// Height of the system navigation bar, read like the SDK's getHeightStatusBar.
package com.samsung.th.galaxyappcenter.utils

import android.annotation.SuppressLint
import android.content.Context

/** The framework's navigation_bar_height in pixels; 0 when the context or the dimension is missing. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context?.getNavigationBarHeight(): Int {
    val resources = this?.resources ?: return 0
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
