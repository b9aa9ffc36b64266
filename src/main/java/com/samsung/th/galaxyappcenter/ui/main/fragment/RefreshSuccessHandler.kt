package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.samsung.th.galaxyappcenter.model.RefreshResult

/**
 * Handles a successful home-data refresh.
 */
internal class RefreshSuccessHandler(
    private val fragment: HomeFragment
) : (RefreshResult) -> Unit {

    /**
     * Kotlin function-type implementation that forwards to onSuccess.
     */
    override fun invoke(p1: RefreshResult) {
        this.onSuccess(p1)
    }

    /**
     * The result is not read; the binding view is shown before the reward load starts.
     */
    private fun onSuccess(it: RefreshResult) {
        fragment.bindingView.show()
        fragment.rewardPresenterOf().load()
    }
}
