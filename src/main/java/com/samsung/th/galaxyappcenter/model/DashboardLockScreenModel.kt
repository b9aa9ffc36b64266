package com.samsung.th.galaxyappcenter.model

import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.google.gson.annotations.SerializedName as c_2

class DashboardLockScreenModel : DashboardModel() {

    /**
     * Each field is private, has no accessor here, and stays null until assigned.
     */
    @c_2("update_lockscreen_second")
    private var updateLockscreenSecond: String? = null

    @c_2("start_date")
    private var startDate: Long? = null

    @c_2("end_date")
    private var endDate: Long? = null

    @c_2("start_time")
    private var startTime: String? = null

    @c_2("end_time")
    private var endTime: String? = null


}
