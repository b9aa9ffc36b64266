/*
 * Sends stamp requests through BzbsInstance.stamp() and hands each outcome to the optional
 * StampView. Each method builds a new StampParams, attaches it with params() and registers a
 * Response callback with the context and a model class. On success the view gets success = true
 * with the parsed data. On failure the base handler runs first, and then the view gets only the
 * response, so success stays false and the data stays null. With no view, results are dropped.
 */
package com.pelleren.sdk.action.presenter.wallet.stamp

import android.content.Context
import com.pelleren.sdk.action.model.wallet.stamp.StampModel
import com.pelleren.sdk.action.model.wallet.stamp.StampProfileModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.wallet.StampParams

class StampPresenterImpl(private val context: Context, private val view: StampView? = null) : StampPresenter {
    override fun callApiStampProfile(eWalUrl: String, appId: String?, walletToken: String?, cardId: String, stampId: String) {
        val apiInfo = BzbsInstance.stamp()
        val params = StampParams()
        params.rootUrl = eWalUrl
        params.appId = appId
        params.walletToken = walletToken
        // cardId and stampId select a single stamp. The list call leaves both unset on its own
        // params.
        params.cardId = cardId
        params.stampId = stampId
        apiInfo.params(params)
            .callback(context, object : Response<StampProfileModel>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseStampProfile(response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, model: StampProfileModel?) {
                    view?.responseStampProfile(success = true, response = response, model = model)
                }
            }, StampProfileModel::class.java)
    }

    override fun callApiStampList(eWalUrl: String, appId: String?, walletToken: String?) {
        val apiInfo = BzbsInstance.stamp()
        val params = StampParams()
        params.rootUrl = eWalUrl
        params.appId = appId
        params.walletToken = walletToken
        // The callback is typed as ArrayList<StampModel>, but the class passed below is the
        // element type StampModel, not the list type.
        apiInfo.params(params)
            .callback(context, object : Response<ArrayList<StampModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseStampList(response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<StampModel>?) {
                    view?.responseStampList(success = true, response = response, list = list)
                }
            }, StampModel::class.java)
    }
}
