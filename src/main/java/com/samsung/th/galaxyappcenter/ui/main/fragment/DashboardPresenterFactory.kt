package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.presenter.dashboard.action.DashboardActionPresenterImpl

/**
 * Factory function that creates a new DashboardActionPresenterImpl instance.
 */
internal object DashboardPresenterFactory : () -> DashboardActionPresenterImpl {
    /**
     * Returns a new presenter on every call, so instances are never shared.
     */
    override fun invoke() = DashboardActionPresenterImpl()
}
