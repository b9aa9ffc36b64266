package com.pelleren.sdk.action.presenter.notification

import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface NotificationPresenter {
    fun callApiListNotification(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, top: String? = null, sortBy: String = "createdate_desc")
    fun callApiCountNotification(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token)
    fun callApiReadNotification(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, rowKeys: String? = null)
    fun callApiReadNotificationAll(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, items: ArrayList<NotificationModel>)
}
