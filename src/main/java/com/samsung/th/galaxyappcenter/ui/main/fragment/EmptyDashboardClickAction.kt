/*
 * Handles a dashboard item click by ignoring it: invoke forwards the item to a private method
 * whose body is empty, so nothing happens.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.model.dashboard.DashboardModel

/**
 * No-op action for a dashboard item click.
 */
internal object EmptyDashboardClickAction : (DashboardModel) -> Unit {
    override fun invoke(p1: DashboardModel) {
        this.onDashboardItemSelected(p1)
    }

    private fun onDashboardItemSelected(item: DashboardModel) {
    }
}
