/*
 * Sends badge requests through the shared Badge service and relays each outcome to an optional
 * BadgeView. Both calls fill BadgeParams, register a Response expecting a BadgeModel list, and
 * report through responseBadge. A null view still sends the request but drops its result.
 */
package com.pelleren.sdk.action.presenter.badge

import android.content.Context
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BadgeParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.badge.Badge
import java.util.ArrayList

class BadgePresenterImpl(private val context: Context,private val view: BadgeView? = null): BadgePresenter {
    /**
     * The cast of BzbsInstance.badge() to Badge throws ClassCastException if it returns any other
     * type.
     */
    override fun callApiBadge(appId:String,bzbsToken: String,userId: String?,group: String?){
        (BzbsInstance.badge() as Badge)
            .params(BadgeParams().apply {
                this.appId = appId
                // A missing userId is sent as the literal "me".
                this.userId = userId ?: "me"
                this.group = group
                this.bzbsToken = bzbsToken
            })
            .callback(context,object : Response<ArrayList<BadgeModel>?>() {
                override fun  onFailure(response: BzbsResponse) {
                    // The base failure handling runs first, then the view is told with isSuccess
                    // left at its false default.
                    super.onFailure(response)
                    view?.responseBadge(response = response)
                }

                override fun  onSuccessfully(
                    response: BzbsResponse,
                    body: ArrayList<BadgeModel>?
                ) {
                    view?.responseBadge(true,response,body)
                }
            },BadgeModel::class.java)
    }

    override fun callApiBadgeUser(appId:String,bzbsToken: String,group: String?){
        (BzbsInstance.badge() as Badge)
            .params(BadgeParams().apply {
                this.appId = appId
                this.bzbsToken = bzbsToken
                // No userId is set in this variant; the badgeUser flag takes its place.
                this.badgeUser = true
                this.group = group
            })
            .callback(context,object : Response<ArrayList<BadgeModel>?>() {
                override fun  onFailure(response: BzbsResponse) {
                    super.onFailure(response)
                    view?.responseBadge(response = response)
                }

                override fun  onSuccessfully(
                    response: BzbsResponse,
                    body: ArrayList<BadgeModel>?
                ) {
                    view?.responseBadge(true,response,body)
                }
            },BadgeModel::class.java)
    }
}
