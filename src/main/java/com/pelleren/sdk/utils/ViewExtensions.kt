/*
 * Fragment and SwipeRefreshLayout helpers that run a block only while the fragment is added, or
 * set spinner and background colors.
 */
package com.pelleren.sdk.utils

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

inline fun Fragment.runIfAdded(block: () -> Unit) {
    if (isAdded) {
        block()
    }
}

fun SwipeRefreshLayout.setColor(color: Int, color2: Int) {
    setColorSchemeColors(color)
    setProgressBackgroundColorSchemeColor(color2)
}
