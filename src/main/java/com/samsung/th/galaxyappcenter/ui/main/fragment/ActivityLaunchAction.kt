package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.util.FragmentFactory

/**
 * Calls [FragmentFactory.launch] with the fragment's activity.
 */
internal class ActivityLaunchAction(private val fragment: HomeFragment) : () -> Unit {
    /**
     * Passes the fragment's activity to launch each time this runs.
     */
    override fun invoke() {
        FragmentFactory.launch(fragment.mActivity)
    }
}
