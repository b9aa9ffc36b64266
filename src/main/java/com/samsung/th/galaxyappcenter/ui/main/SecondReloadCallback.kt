/*
 * A second callback that rebuilds the activity's tabs through initTabs.
 */
package com.samsung.th.galaxyappcenter.ui.main

internal class SecondReloadCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.initTabs()
    }
}
