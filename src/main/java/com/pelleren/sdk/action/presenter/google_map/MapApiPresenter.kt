/*
 * Contract for Google Maps web-service lookups, each taking an API key; defaults declared here,
 * such as "0,0" for location and "th" for language, also apply through the implementation.
 */
package com.pelleren.sdk.action.presenter.google_map

interface MapApiPresenter {
    fun callApiGeocode(apiKey: String, location: String = "0,0", lang: String = "th")
    fun callApiNearby(apiKey: String, location: String = "0,0", radius: String? = null, lang: String = "th")
    fun callApiPlaceDetail(apiKey: String, placeid: String, lang: String = "th")
    fun callApiQueryAutoComplete(apiKey: String, input: String, lang: String = "th")
    fun callApiTextSearch(apiKey: String, textSearch: String, location: String? = null, radius: String? = null, lang: String = "th")

}
