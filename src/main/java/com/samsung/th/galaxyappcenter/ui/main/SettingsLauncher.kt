/*
 * A no-argument callback that opens settings through FragmentFactory.openSettings for the
 * activity.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.util.FragmentFactory

internal class SettingsLauncher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        FragmentFactory.openSettings(activity)
    }
}
