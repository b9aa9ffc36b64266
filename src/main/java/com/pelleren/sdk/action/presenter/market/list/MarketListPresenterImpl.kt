/*
 * Requests one page of marketplace items and reports it to an optional view. Both callApiList
 * overloads fill a MarketListParams and set its cache flag from the skip offset. Each then passes
 * the request, with one shared response listener, to the list requester. That listener delivers
 * cached, successful and failed results through responseList.
 */
package com.pelleren.sdk.action.presenter.market.list

import android.content.Context
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketListParams

class MarketListPresenterImpl(private val context: Context, private val view: MarketListView? = null) : MarketListPresenter {

    override fun callApiList(appId: String?, config: String, skip: Int, categoryId: String?,
                             bzbsToken: String?, minpoints: String?, maxpoints: String?,
                             tag: String?, center: String?) {
        val requester = BzbsInstance.marketList()
        val params: MarketListParams = MarketListParams().apply {
            this.appId = appId; this.config = config; this.skip = skip
            // Only the first page is cached: skip 0 gives cache true, and skip 20 gives false.
            this.categoryId = categoryId; this.bzbsToken = bzbsToken; this.cache = skip < 1
            this.maxpoints = maxpoints; this.minpoints = minpoints
            this.tag = tag; this.center = center
        }
        requester.params(params).callback(context, response, MarketListModel::class.java)
    }

    override fun callApiList(appId: String?, bzbsToken: String?, params: MarketListParams) {
        val requester = BzbsInstance.marketList()
        // apply edits the caller's object and returns that same object, so the passed params keep
        // the new app id, token and cache values.
        val request = params.apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            // A non-null forceCache overrides the skip rule; for example, forceCache false with
            // skip 0 turns caching off.
            this.cache = this.forceCache ?: (this.skip < 1)
        }
        requester.params(request).callback(context, response, MarketListModel::class.java)
    }

    private val response = object : Response<ArrayList<MarketListModel>>() {

        // Cached text is parsed as a list and reported as a success.
        override fun cache(result: String?) {
            super.cache(result)
            ActionCommon.responseResult(result) {
                view?.responseList(true, it, MarketListModel.parseList(it.result))
            }
        }

        override fun onSuccessfully(response: BzbsResponse, model: ArrayList<MarketListModel>?) {
            view?.responseList(true, response, model)
        }

        override fun onFailure(bzbsResponse: BzbsResponse?) {
            super.onFailure(bzbsResponse)
            view?.responseList(false, bzbsResponse, null)
        }
    }
}
