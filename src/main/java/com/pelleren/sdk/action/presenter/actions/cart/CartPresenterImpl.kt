package com.pelleren.sdk.action.presenter.actions.cart

import android.content.Context

import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.AddCartParams
import com.pelleren.sdk.service.model.BzbsResponse

/**
 * view may be null, in which case the request still runs but its outcome is dropped.
 */
class CartPresenterImpl constructor(private val context: Context, private val view: CartView? = null) : CartPresenter {

    /**
     * Arguments are copied unchanged into AddCartParams. Nulls stay null and are not replaced by
     * defaults here.
     */
    override fun callApiAddToCart(appId: String?, bzbsToken: String?, campaignId: String, sideCampaignJson: String?,
                                  remark: String?, params: HttpParams?) {
        BzbsInstance.cart().params(AddCartParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
            this.campaignId = campaignId
            this.sideCampaignJson = sideCampaignJson
            this.remark = remark
            this.params = params
        }).callback(context, object : Response<CartModel?>() {
            override fun onSuccessfully(response: BzbsResponse, model: CartModel?) {
                view?.responseAddToCart(true, response, model)
            }

            override fun onFailure(response: BzbsResponse?) {
                // The base handling runs first, then the view receives false with the failure
                // response and no model.
                super.onFailure(response)
                view?.responseAddToCart(false, response, null)
            }
        }, CartModel::class.java)
    }
}
