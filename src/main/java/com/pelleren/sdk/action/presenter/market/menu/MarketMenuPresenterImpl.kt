package com.pelleren.sdk.action.presenter.market.menu

import android.content.Context
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.presenter.common.ActionCommon
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.MarketMenuParams

class MarketMenuPresenterImpl constructor(private val context: Context, private val view: MarketMenuView? = null) :
    MarketMenuPresenter {

    private val response: Response<ArrayList<MarketMenuModel>> = object : Response<ArrayList<MarketMenuModel>>() {

        override fun onSuccessfully(bzbsResponse: BzbsResponse, data: ArrayList<MarketMenuModel>?) {
            view?.responseMenu(true, bzbsResponse, data)

        }

        override fun onFailure(bzbsResponse: BzbsResponse?) {
            super.onFailure(bzbsResponse)
            view?.responseMenu(response = bzbsResponse)
        }

        override fun cache(data: String?) {
            super.cache(data)
            ActionCommon.responseResult(data) {
                view?.responseMenu(true, response = it, data = MarketMenuModel.parseList(it.result))
            }
        }

    }

    override fun callApiMenu(appId: String?, config: String, top: String?, menuCampaign: Boolean, bzbsToken: String?, cache: Boolean) {
        val menu = BzbsInstance.marketMenu()
        val params = MarketMenuParams()
        params.appId = appId
        params.config = config
        params.top = top
        params.menuCampaign = menuCampaign
        params.bzbsToken = bzbsToken
        params.cache = cache
        menu.params(params).callback(context, response, MarketMenuModel::class.java)
    }


}
