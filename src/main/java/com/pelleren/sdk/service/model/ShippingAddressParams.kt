package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

/**
 * Params for the shipping address update (POST profile/me/shipping). A null field is left out of
 * the request; params carries extra form fields.
 */
class ShippingAddressParams : BaseParams() {
    var shippingFirstName: String? = null
    var shippingLastName: String? = null
    var shippingAddress: String? = null
    var shippingZipcode: String? = null
    var shippingProvinceCode: String? = null
    var shippingProvinceName: String? = null
    var shippingDistrictCode: String? = null
    var shippingDistrictName: String? = null
    var shippingSubDistrictCode: String? = null
    var shippingSubDistrictName: String? = null
    var shippingContactNumber: String? = null
    var params: HttpParams? = null
}
