/*
 * Fetches maintenance config from a full URL, or from a base URL plus an app id.
 */
package com.pelleren.sdk.action.presenter.maintenance

import com.pelleren.sdk.service.BzbsInstance

interface MaintenancePresenter {
    fun callMaintenance(fullBlobUrl: String)
    fun callMaintenanceWithAppId(fullBlobUrl: String? = null, appId: String? = BzbsInstance.instance.appId)
}
