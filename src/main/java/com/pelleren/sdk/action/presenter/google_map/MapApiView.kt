/*
 * Callbacks for Google Maps lookup results, one per request type, each getting a success flag, the
 * raw response and the parsed model.
 */
package com.pelleren.sdk.action.presenter.google_map

import com.pelleren.sdk.action.model.google.GoogleMapApiGeocode
import com.pelleren.sdk.action.model.google.GoogleMapApiNearby
import com.pelleren.sdk.action.model.google.GoogleMapApiPlaceDetail
import com.pelleren.sdk.action.model.google.GoogleMapApiQueryAutoComplete
import com.pelleren.sdk.action.model.google.GoogleMapApiTextSearch
import com.pelleren.sdk.service.model.BzbsResponse

interface MapApiView {
    /**
     * Every method has an empty default body, so an implementer overrides only the results it
     * uses; the parameter defaults let a caller pass just the flag.
     */
    fun responseMapApiGeocode(success: Boolean = false, response: BzbsResponse? = null, data: GoogleMapApiGeocode? = null) { }
    fun responseMapApiNearby(success: Boolean = false, response: BzbsResponse? = null, data: GoogleMapApiNearby? = null) { }
    fun responseMapApiPlaceDetail(success: Boolean = false, response: BzbsResponse? = null, data: GoogleMapApiPlaceDetail? = null) { }
    fun responseMapApiQueryAutoComplete(success: Boolean = false, response: BzbsResponse? = null, data: GoogleMapApiQueryAutoComplete? = null) { }
    fun responseMapApiTextSearch(success: Boolean = false, response: BzbsResponse? = null, data: GoogleMapApiTextSearch? = null) { }

}
