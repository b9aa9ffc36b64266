package com.pelleren.sdk.action.presenter.zipcode

import com.pelleren.sdk.service.BzbsInstance

interface ZipCodePresenter {
    /**
     * Only this call takes an appId; its default is read from BzbsInstance at each call.
     */
    fun callApiZipCode(appId: String? = BzbsInstance.instance.appId, zipcode: String)    // call api
    fun callApiProvince()    // call api
    fun callApiDistrict(provinceCode: String)    // call api
    fun callApiSubDistrict(provinceCode: String, districtCode: String)    // call api
}
