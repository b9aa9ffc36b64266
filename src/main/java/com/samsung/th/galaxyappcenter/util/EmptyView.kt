// Shows a list screen's empty state (the view with id empty_state) with the message for that list.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.ActivityHelper

/** key names the list ("comment", "requesthelp"); with show false the helper brings the content back instead. */
fun Activity.showEmptyView(key: String, helper: ActivityHelper, show: Boolean) {
    if (!show) {
        helper.showContent()
        return
    }
    val emptyState = findViewById<View>(R.id.empty_state) ?: return
    (emptyState as? TextView)?.text = getString(
        when (key) {
            "comment" -> R.string.empty_view_comment
            "requesthelp" -> R.string.empty_view_requesthelp
            else -> R.string.empty_view_default
        }
    )
    emptyState.visibility = View.VISIBLE
}
