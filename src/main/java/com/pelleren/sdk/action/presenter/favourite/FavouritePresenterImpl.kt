/*
 * Builds a FavoriteParams either to set a campaign's favourite flag or to list favourites, sends
 * both through BzbsInstance.favorite(), and forwards results to the optional FavouriteView. The
 * toggle call uses a one-off Response typed for FavouriteModel. The list call reuses the response
 * field, which is typed for a list of MarketListModel. Failures on both paths report success false
 * with only the response.
 */
package com.pelleren.sdk.action.presenter.favourite

import android.content.Context

import com.pelleren.sdk.action.model.actions.FavouriteModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.FavoriteParams

import java.util.ArrayList

class FavouritePresenterImpl(private val context: Context, private val view: FavouriteView? = null) : FavouritePresenter {
    override fun callApiFavourite(appId: String?, token: String?, campaignId: String, isFavourite: Boolean) {
        val favouriteParams = FavoriteParams()
        favouriteParams.appId = appId
        favouriteParams.campaignId = campaignId
        favouriteParams.bzbsToken = token
        favouriteParams.favourite = isFavourite
        BzbsInstance.favorite().params(favouriteParams).callback(context, object : Response<FavouriteModel>() {
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseFavourite(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, result: FavouriteModel) {
                view?.responseFavourite(true, response, result)
            }
        }, FavouriteModel::class.java)
    }

    override fun callApiListFavourite(appId: String?, token: String?) {
        val favouriteParams = FavoriteParams()
        favouriteParams.appId = appId
        favouriteParams.bzbsToken = token
        // The list request sets no campaignId and no favourite flag. It shares the single response
        // object across calls, so every list result goes to responseFavouriteList.
        BzbsInstance.favorite().params(favouriteParams).callback(context, response, MarketListModel::class.java)
    }

    /**
     * This property is initialised when the presenter is constructed, so it already exists when
     * callApiListFavourite runs, even though it is declared below that method.
     */
    val response = object: Response<ArrayList<MarketListModel>>(){
        override fun onFailure(response: BzbsResponse?) {
            super.onFailure(response)
            view?.responseFavouriteList(response = response)
        }

        override fun onSuccessfully(response: BzbsResponse, any: ArrayList<MarketListModel>?) {
            view?.responseFavouriteList(true, response, any)
        }
    }
}
