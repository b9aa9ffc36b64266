/*
 * A no-argument callback that opens the app settings screen through
 * FragmentFactory.openAppSettings.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.samsung.th.galaxyappcenter.util.FragmentFactory

internal class SecondSettingsLauncher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        FragmentFactory.openAppSettings(activity)
    }
}
