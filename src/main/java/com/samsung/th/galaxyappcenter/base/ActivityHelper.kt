package com.samsung.th.galaxyappcenter.base

import android.app.Activity
import android.view.View
import com.samsung.th.galaxyappcenter.R

/** Switches a screen between its content and its empty state (the view with id empty_state). */
class ActivityHelper(private val activity: Activity) {

    fun showContent() {
        activity.findViewById<View>(R.id.empty_state)?.visibility = View.GONE
    }
}
