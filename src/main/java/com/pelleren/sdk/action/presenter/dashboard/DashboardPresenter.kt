/*
 * Declares the dashboard fetch call. Unless overridden, appId comes from the shared BzbsInstance,
 * caching is on and the locale is "1033".
 */
package com.pelleren.sdk.action.presenter.dashboard

import com.pelleren.sdk.service.BzbsInstance

interface DashboardPresenter {
    fun callApiDashboard(appId: String? = BzbsInstance.instance.appId
                         , appName: String
                         , isHighlight: Boolean = false
                         , tag: String? = null
                         , cache: Boolean = true
                         , locale: String = "1033")
}
