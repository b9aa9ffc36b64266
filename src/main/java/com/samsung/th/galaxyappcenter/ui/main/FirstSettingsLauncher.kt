/*
 * A no-argument callback that opens the settings screen for the activity through
 * FragmentFactory.openSettings.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.util.FragmentFactory

internal class FirstSettingsLauncher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        FragmentFactory.openSettings(activity)
    }
}
