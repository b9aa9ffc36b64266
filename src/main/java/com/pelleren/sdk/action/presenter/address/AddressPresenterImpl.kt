/*
 * Updates the shipping address through BzbsInstance.shippingAddress() and reports a ProfileModel
 * result to an optional AddressView. One Response object is created with the presenter and reused
 * by every call, so all results reach the same view method.
 */
package com.pelleren.sdk.action.presenter.address

import android.content.Context
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ShippingAddressParams

class AddressPresenterImpl(private val context: Context, private val view: AddressView? = null): AddressPresenter {

    /**
     * Shared by every call; it captures only view, so calls differ only in the params they send.
     */
    private val response = object : Response<ProfileModel>() {

        override fun onFailure(response: BzbsResponse?) {
            super.onFailure(response)

            view?.responseUpdateShippingAddress(false, response)

        }

        override fun onSuccessfully(response: BzbsResponse, model: ProfileModel?) {

            view?.responseUpdateShippingAddress(true, response, model)

        }
    }

    /**
     * params is copied into a fresh object instead of being sent as is, so setting appId and token
     * here leaves the caller's instance unchanged.
     */
    override fun callApiUpdateShippingAddress(appId: String?, bzbsToken: String?, params: ShippingAddressParams) {
        BzbsInstance.shippingAddress()
            .params(ShippingAddressParams().apply {
                // appId and bzbsToken come from the method arguments; any values already set on
                // params are not read.
                this.appId = appId
                this.bzbsToken = bzbsToken
                this.shippingFirstName = params.shippingFirstName
                this.shippingLastName = params.shippingLastName
                this.shippingAddress = params.shippingAddress
                this.shippingZipcode = params.shippingZipcode
                this.shippingProvinceCode = params.shippingProvinceCode
                this.shippingProvinceName = params.shippingProvinceName
                this.shippingDistrictCode = params.shippingDistrictCode
                this.shippingDistrictName = params.shippingDistrictName
                this.shippingSubDistrictCode = params.shippingSubDistrictCode
                this.shippingSubDistrictName = params.shippingSubDistrictName
                this.shippingContactNumber = params.shippingContactNumber
                this.params = params.params
            })
            .callback(context, response, ProfileModel::class.java)
    }
}
