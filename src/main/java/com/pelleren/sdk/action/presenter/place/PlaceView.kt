/*
 * Receives place results; neither method has a default body, so every implementer must handle both
 * list and detail replies.
 */
package com.pelleren.sdk.action.presenter.place

import com.pelleren.sdk.action.model.place.PlaceModel
import com.pelleren.sdk.service.model.BzbsResponse

interface PlaceView {
    fun responsePlaceList(success: Boolean = false, response: BzbsResponse?= null, list: ArrayList<PlaceModel>?= null)
    fun responsePlaceDetail(success: Boolean = false, response: BzbsResponse?= null, model: PlaceModel?= null)
}
