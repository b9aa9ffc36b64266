/*
 * Fetches address lookup data and passes each list to the matching ZipCodeView method: matches for
 * a zip code, provinces, the districts of a province and the sub-districts of a district. Each
 * call takes its own endpoint from BzbsInstance, attaches params and registers a Response callback
 * typed as an ArrayList and given the element class. The calls hold no state between them, and the
 * caller supplies the province and district codes.
 */
package com.pelleren.sdk.action.presenter.zipcode

import android.content.Context
import com.pelleren.sdk.action.model.zipcode.DistrictModel
import com.pelleren.sdk.action.model.zipcode.ProvinceModel
import com.pelleren.sdk.action.model.zipcode.SubDistrictModel
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.DistrictParams
import com.pelleren.sdk.service.model.ProvinceParams
import com.pelleren.sdk.service.model.SubDistrictParams
import com.pelleren.sdk.service.model.ZipcodeParams

class ZipCodePresenterImpl(
    private val context: Context,
    private val view: ZipCodeView? = null
) : ZipCodePresenter {

    /**
     * Only this call sets an appId. The other three set no appId here.
     */
    override fun callApiZipCode(appId: String?, zipcode: String) {
        val apiInfo = BzbsInstance.zipCode()
        val params = ZipcodeParams()
        params.appId = appId
        params.zipCode = zipcode
        apiInfo.params(params)
            .callback(context, object : Response<ArrayList<ZipcodeModel>>() {
                // Only this failure path runs super.onFailure before it notifies the view. The
                // three below skip that step and pass success = false explicitly, which matches
                // the default anyway.
                override fun onFailure(response: BzbsResponse?) {
                    super.onFailure(response)
                    view?.responseZipCode(response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ZipcodeModel>?) {
                    view?.responseZipCode(success = true, response = response, list = list)
                }
            }, ZipcodeModel::class.java)
    }

    override fun callApiProvince() {
        val apiInfo = BzbsInstance.province()
        val params = ProvinceParams()
        // ProvinceParams is sent with nothing set, so the province request depends on no input.
        apiInfo.params(params)
            .callback(context, object : Response<ArrayList<ProvinceModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    view?.responseProvince(success = false, response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<ProvinceModel>?) {
                    view?.responseProvince(success = true, response = response, list = list)
                }
            }, ProvinceModel::class.java)
    }

    override fun callApiDistrict(provinceCode: String) {
        val apiDistrict = BzbsInstance.district()
        // The province code goes straight into the DistrictParams constructor, and an empty or
        // unknown code is not checked here.
        val params = DistrictParams(provinceCode)
        apiDistrict.params(params)
            .callback(context, object : Response<ArrayList<DistrictModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    view?.responseDistrict(success = false, response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<DistrictModel>?) {
                    view?.responseDistrict(success = true, response = response, list = list)
                }
            }, DistrictModel::class.java)
    }

    override fun callApiSubDistrict(provinceCode: String, districtCode: String) {
        val apiSubDistrict = BzbsInstance.subDistrict()
        // Both codes are needed, in province-then-district order. Both are Strings, so swapping
        // them still compiles.
        val params = SubDistrictParams(provinceCode, districtCode)
        apiSubDistrict.params(params)
            .callback(context, object : Response<ArrayList<SubDistrictModel>>() {
                override fun onFailure(response: BzbsResponse?) {
                    view?.responseSubDistrict(success = false, response = response)
                }

                override fun onSuccessfully(response: BzbsResponse, list: ArrayList<SubDistrictModel>?) {
                    // A null list on success is forwarded as it is, so the view must handle
                    // success = true together with a null list.
                    view?.responseSubDistrict(success = true, response = response, list = list)
                }
            }, SubDistrictModel::class.java)
    }
}
