/*
 * Declares place lookups: a list filtered by caller-built PlaceParams, and the detail of one
 * location by id, with app id and token defaulting per call.
 */
package com.pelleren.sdk.action.presenter.place

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.PlaceParams

interface PlacePresenter {
    fun callApiPlaceList(appId: String? = BzbsInstance.instance.appId,
                         bzbsToken: String? = token,
                         params: PlaceParams)
    fun callApiPlaceDetail(appId: String? = BzbsInstance.instance.appId,
                           bzbsToken: String? = token,
                           locationId: String)
}
