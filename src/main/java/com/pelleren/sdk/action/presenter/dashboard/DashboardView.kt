/*
 * Single callback for dashboard results. Every argument has a default, so a failure can pass only
 * the response.
 */
package com.pelleren.sdk.action.presenter.dashboard

import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.service.model.BzbsResponse

import java.util.ArrayList

interface DashboardView {
    fun responseDashboard(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<DashboardModel>? = null)
}
