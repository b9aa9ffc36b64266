/*
 * Handles a dashboard item by doing nothing: invoke passes the item to a private method with an
 * empty body.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.model.dashboard.DashboardModel

/**
 * No-op action for a dashboard item.
 */
internal object EmptyDashboardItemAction : (DashboardModel) -> Unit {
    override fun invoke(p1: DashboardModel) {
        this.onDashboardItem(p1)
    }

    private fun onDashboardItem(item: DashboardModel) {
    }
}
