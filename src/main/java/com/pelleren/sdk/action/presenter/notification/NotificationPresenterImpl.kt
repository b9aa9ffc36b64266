package com.pelleren.sdk.action.presenter.notification

import android.content.Context
import android.os.AsyncTask
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.NotificationParams

class NotificationPresenterImpl constructor(private val context: Context, private val view: NotificationView? = null) :
    NotificationPresenter {

    private val response: Response<ArrayList<NotificationModel>> = object : Response<ArrayList<NotificationModel>>() {

        override fun onSuccessfully(bzbsResponse: BzbsResponse, data: ArrayList<NotificationModel>?) {
            view?.responseNotification(true, bzbsResponse, data)
        }

        override fun onFailure(bzbsResponse: BzbsResponse?) {
            super.onFailure(bzbsResponse)
            view?.responseNotification(response = bzbsResponse)
        }

    }

    override fun callApiListNotification(appId: String?, bzbsToken: String?, top: String?, sortBy: String) {
        val notification = BzbsInstance.notification()
        val params = NotificationParams()
        params.appId = appId
        params.bzbsToken = bzbsToken
        params.sortBy = sortBy
        notification.params(params).callback(context, response, NotificationModel::class.java)
    }

    override fun callApiCountNotification(appId: String?, bzbsToken: String?) {
        val notification = BzbsInstance.notification()
        val params = NotificationParams()
        params.appId = appId
        params.bzbsToken = bzbsToken
        notification.params(params).callback(context, object : Response<ArrayList<NotificationModel>>() {

            override fun onSuccessfully(bzbsResponse: BzbsResponse, t: ArrayList<NotificationModel>?) {
                if (t == null) {
                    view?.responseCountNotification()
                } else {
                    view?.responseCountNotification(t.filter { !it.isIsRead }.distinct().size)
                }


            }

            override fun onFailure(bzbsResponse: BzbsResponse?) {
                super.onFailure(bzbsResponse)
                view?.responseCountNotification()
            }

        }, NotificationModel::class.java)
    }

    override fun callApiReadNotification(appId: String?, bzbsToken: String?, rowKeys: String?) {
        val notification = BzbsInstance.notification()
        val params = NotificationParams()
        params.appId = appId
        params.bzbsToken = bzbsToken
        params.rowKeys = rowKeys
        notification.params(params).callback(context)
    }

    override fun callApiReadNotificationAll(appId: String?, bzbsToken: String?, items: ArrayList<NotificationModel>) {
        AsyncTask.execute {
            val countUnread = items.isNotEmpty() && items.filter { !it.isIsRead }.isNotEmpty()
            if (countUnread) {
                val rowKeys = items.filter { !it.isIsRead }.map {
                    it.isIsRead = true
                    it.rowKey
                }.reduce { acc, s -> "$acc,$s" }
                callApiReadNotification(appId = appId, bzbsToken = bzbsToken, rowKeys = rowKeys)

            }
        }
    }

}
