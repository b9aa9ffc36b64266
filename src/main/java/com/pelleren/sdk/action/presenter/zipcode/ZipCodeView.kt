/*
 * Receives the four address lookup results from ZipCodePresenterImpl. Every method has an empty
 * default body, so an implementer overrides only the lookups it starts.
 */
package com.pelleren.sdk.action.presenter.zipcode

import com.pelleren.sdk.action.model.zipcode.DistrictModel
import com.pelleren.sdk.action.model.zipcode.ProvinceModel
import com.pelleren.sdk.action.model.zipcode.SubDistrictModel
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ZipCodeView {
    fun responseZipCode(  // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        list: ArrayList<ZipcodeModel>? = null
    ) {
    }

    fun responseProvince(  // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        list: ArrayList<ProvinceModel>? = null
    ) {
    }

    fun responseDistrict(  // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        list: ArrayList<DistrictModel>? = null
    ) {
    }

    /**
     * As with the other methods, a failure leaves success false and list null, while a success may
     * still bring a null list.
     */
    fun responseSubDistrict(  // response data
        success: Boolean = false,
        response: BzbsResponse? = null,
        list: ArrayList<SubDistrictModel>? = null
    ) {
    }
}
