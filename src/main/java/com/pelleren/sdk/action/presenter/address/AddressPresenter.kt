/*
 * Declares a shipping address update; the address fields come from params, and appId and token
 * default to values read at each call.
 */
package com.pelleren.sdk.action.presenter.address

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.ShippingAddressParams

interface AddressPresenter {

    fun callApiUpdateShippingAddress(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        params: ShippingAddressParams
    )
}
