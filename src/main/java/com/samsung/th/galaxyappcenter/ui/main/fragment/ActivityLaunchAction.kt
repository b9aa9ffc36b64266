package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.util.openMain

/**
 * Opens the main screen from the fragment's activity.
 */
internal class ActivityLaunchAction(private val fragment: HomeFragment) : () -> Unit {
    /**
     * Passes the fragment's activity to launch each time this runs.
     */
    override fun invoke() {
        fragment.mActivity.openMain()
    }
}
