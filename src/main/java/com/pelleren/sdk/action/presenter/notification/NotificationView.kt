package com.pelleren.sdk.action.presenter.notification

import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.service.model.BzbsResponse

interface NotificationView {
    fun responseNotification(success: Boolean = false, response: BzbsResponse? = null, data: ArrayList<NotificationModel>? = null) {}
    fun responseCountNotification(count: Int = 0) {}
}
