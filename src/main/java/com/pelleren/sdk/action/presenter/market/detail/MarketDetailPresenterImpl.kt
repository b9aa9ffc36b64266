/*
 * Fetches the detail of one campaign and reports it to an optional view. callApiDetail builds a
 * fresh request from its arguments and an optional MarketDetailParams template. It then hands that
 * request, together with the shared response listener, to the detail requester. The listener
 * reports cached data, network results and failures through the same responseDetail method, and
 * the success flag separates failures from the other two.
 */
package com.pelleren.sdk.action.presenter.market.detail

import android.content.Context
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketDetailParams

class MarketDetailPresenterImpl(private val context: Context, private val view: MarketDetailView? = null) : MarketDetailPresenter {

    override fun callApiDetail(appId: String?, campaignId: String, relate: Boolean,
                               bzbsToken: String?, cache: Boolean, params: MarketDetailParams?) {
        val request = MarketDetailParams().apply {
            this.appId = appId; this.campaignId = campaignId; this.relate = relate; this.bzbsToken = bzbsToken
            // The template's cache flag wins when it is set; with a null template the argument is
            // used, so params = null with cache = false gives false.
            this.cache = params?.cache ?: cache
            this.walletCard = params?.walletCard; this.redeemMedia = params?.redeemMedia
            this.relateConfig = params?.relateConfig; this.topRelate = params?.topRelate
            // With no template, or a template whose locale is null, the locale falls back to
            // "1054".
            this.relateTop = params?.relateTop; this.locale = params?.locale ?: "1054"
            this.relateCatexclude = params?.relateCatexclude; this.customParams = params?.customParams
        }
        BzbsInstance.marketDetail().params(request).callback(context, response, MarketDetailModel::class.java)
    }

    val response: Response<MarketDetailModel> = object : Response<MarketDetailModel>() {

        // Cached raw text is parsed here and reported like a network success; when the view is
        // null, the result is dropped.
        override fun cache(result: String?) {
            super.cache(result)
            ActionCommon.responseResult(result) {
                view?.responseDetail(true, it, MarketDetailModel.parseObj(it.result))
            }
        }

        override fun onSuccessfully(response: BzbsResponse, model: MarketDetailModel?) {
            view?.responseDetail(true, response, model)
        }

        override fun onFailure(bzbsResponse: BzbsResponse?) {
            super.onFailure(bzbsResponse)
            view?.responseDetail(false, bzbsResponse, null)
        }
    }
}
