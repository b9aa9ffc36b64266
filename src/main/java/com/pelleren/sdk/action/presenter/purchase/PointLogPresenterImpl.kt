/*
 * Queries a point log and hands the resulting list to an optional view. The arguments are copied
 * into a PointLogParams for the request from BzbsInstance.pointLog(), and a Response callback
 * bound to the context receives the reply as an ArrayList of PointLogModel. A failure reports
 * false with a null list; a success reports true with whatever list arrived.
 */
package com.pelleren.sdk.action.presenter.purchase

import android.content.Context
import com.pelleren.sdk.action.model.purchase.PointLogModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.PointLogParams
import java.util.ArrayList

class PointLogPresenterImpl(private val context: Context,
                            private val view: PointLogView? = null) : PointLogPresenter {

    override fun callApiPointLog(appId: String?,
                                 bzbsToken: String?,
                                 config: String,
                                 yearMonthDay: String,
                                 lastRowKey: String?) {

        BzbsInstance.pointLog()
            .params(PointLogParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                // The date argument fills the month field, and config fills the type field.
                this.month = yearMonthDay
                this.type = config
                this.lastRowKey = lastRowKey
            })
            .callback(context, object : Response<ArrayList<PointLogModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responsePointLog(false, response, null)
                }

                // The list may be null here and is still reported with isSuccess true; the element
                // class, not the list class, is passed as the type for parsing.
                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<PointLogModel>?) {
                    view?.responsePointLog(true, response, list)
                }
            }, PointLogModel::class.java)
    }
}
