// Runs screen code once the window's views are attached and laid out (e.g. margins that use the status bar height).
package com.samsung.th.galaxyappcenter.util

import android.app.Activity

/** Posts the block to the activity's decor view: it runs once the view is attached, after layout. */
fun runWhenAttached(activity: Activity, block: () -> Unit) {
    activity.window.decorView.post { block() }
}
