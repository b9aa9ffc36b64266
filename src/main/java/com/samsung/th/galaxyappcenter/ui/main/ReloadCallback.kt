/*
 * A callback that rebuilds the activity's tabs through initTabs.
 */
package com.samsung.th.galaxyappcenter.ui.main

internal class ReloadCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.initTabs()
    }
}
