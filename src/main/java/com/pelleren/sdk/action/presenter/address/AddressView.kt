/*
 * Receives the shipping address result, with a ProfileModel that may be null even on success.
 */
package com.pelleren.sdk.action.presenter.address

import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.service.model.BzbsResponse

interface AddressView {

    fun responseUpdateShippingAddress(success: Boolean = false, response: BzbsResponse? = null, model: ProfileModel? = null)
}
