/*
 * Sends place queries through the client from BzbsInstance.place() and passes each result to the
 * optional view. Success is true only when a model or list was parsed; otherwise the view receives
 * false and the raw response.
 */
package com.pelleren.sdk.action.presenter.place

import android.content.Context
import com.pelleren.sdk.action.model.place.PlaceModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.PlaceParams

class PlacePresenterImpl(private val context: Context, private val view: PlaceView? = null) : PlacePresenter {

    override fun callApiPlaceDetail(appId: String?, bzbsToken: String?, locationId: String) {
        // A fresh params object is built, so only appId, token and locationId are set for a detail
        // lookup.
        BzbsInstance.place().params(PlaceParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.locationId = locationId
        }).callback(context, object : Response<PlaceModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responsePlaceDetail(response = response)
            }

            override fun onSuccessfully(response: BzbsResponse, model: PlaceModel?) {
                model?.apply {
                    view?.responsePlaceDetail(true, response, model)
                } ?: view?.responsePlaceDetail(response = response)
            }

        },PlaceModel::class.java)
    }

    override fun callApiPlaceList(appId: String?, bzbsToken: String?, params: PlaceParams) {
        // The caller's PlaceParams object is modified in place, so its appId and bzbsToken are
        // overwritten by these arguments, even with null.
        BzbsInstance.place().params(params.apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context, object : Response<ArrayList<PlaceModel>>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responsePlaceList(response = response)
            }

            // An empty but non-null list still counts as success; only a null list is reported as
            // failure.
            override fun onSuccessfully(response: BzbsResponse, list: ArrayList<PlaceModel>?) {
                list?.apply {
                    view?.responsePlaceList(true, response, list)
                } ?: view?.responsePlaceList(response = response)
            }

        },PlaceModel::class.java)
    }
}
