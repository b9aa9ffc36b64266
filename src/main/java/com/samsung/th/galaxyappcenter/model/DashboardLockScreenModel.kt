/*
 * Extends the dashboard model with five private nullable fields that Gson fills from JSON keys;
 * none has an accessor here, so only reflection reaches them.
 */
package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.google.gson.annotations.SerializedName

class DashboardLockScreenModel : DashboardModel() {

    @SerializedName("update_lockscreen_second")
    private var updateLockscreenSecond: String? = null

    /**
     * Dates arrive as JSON numbers read into Long, while times stay strings.
     */
    @SerializedName("start_date")
    private var startDate: Long? = null

    @SerializedName("end_date")
    private var endDate: Long? = null

    @SerializedName("start_time")
    private var startTime: String? = null

    @SerializedName("end_time")
    private var endTime: String? = null


}
