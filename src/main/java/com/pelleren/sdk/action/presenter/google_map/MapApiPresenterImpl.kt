/*
 * Builds GET requests to the Google Maps geocode and Places endpoints, with each URL assembled
 * from the arguments. Every typed listener is passed through responseGeneticListener with the
 * model class it expects and given to HttpRequest.Builder, and build() sends the request. On
 * success the optional view gets a flag that is true only when parsed data is non-null, plus the
 * response and data. On failure the base handler runs first, and the view gets false with no data.
 */
package com.pelleren.sdk.action.presenter.google_map

import android.content.Context
import com.pelleren.sdk.action.model.google.GoogleMapApiGeocode
import com.pelleren.sdk.action.model.google.GoogleMapApiNearby
import com.pelleren.sdk.action.model.google.GoogleMapApiPlaceDetail
import com.pelleren.sdk.action.model.google.GoogleMapApiQueryAutoComplete
import com.pelleren.sdk.action.model.google.GoogleMapApiTextSearch
import com.pelleren.sdk.action.presenter.responseGeneticListener
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import java.net.URLEncoder

/**
 * view is optional; when it is null, requests are still sent and their results are dropped after
 * the base failure handling.
 */
class MapApiPresenterImpl(private val context: Context, private val view: MapApiView? = null): MapApiPresenter {
    override fun callApiGeocode(apiKey: String, location: String, lang: String) {
        // location is inserted as given, so "13.75,100.5" gives latlng=13.75,100.5.
        HttpRequest.Builder(context, "https://maps.googleapis.com/maps/api/geocode/json?latlng=$location&key=$apiKey&language=$lang", object : Response<GoogleMapApiGeocode>() {
            // A reply that arrives but parses to null still reports success false, and the
            // response is kept so the view can inspect it.
            override fun onSuccessfully(response: BzbsResponse, data: GoogleMapApiGeocode?) {
                view?.responseMapApiGeocode(data != null, response, data)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseMapApiGeocode(false, response)
            }

        }.responseGeneticListener(GoogleMapApiGeocode::class.java))
                .method(HttpRequest.HttpMethod.GET)
                .build()
    }

    override fun callApiNearby(apiKey: String, location: String, radius: String?, lang: String) {
        // Radius is appended only when non-null: radius "500" gives ...&location=0,0&radius=500,
        // while null leaves it off; language is then added to either form.
        val url = radius?.let { "https://maps.googleapis.com/maps/api/place/nearbysearch/json?key=$apiKey&location=$location&radius=$it" } ?: "https://maps.googleapis.com/maps/api/place/nearbysearch/json?key=$apiKey&location=$location"
        HttpRequest.Builder(context, "$url&language=$lang"
                , object : Response<GoogleMapApiNearby>() {
            override fun onSuccessfully(response: BzbsResponse, data: GoogleMapApiNearby?) {
                view?.responseMapApiNearby(data != null, response, data)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseMapApiNearby(false, response)
            }

        }.responseGeneticListener(GoogleMapApiNearby::class.java))
                .method(HttpRequest.HttpMethod.GET)
                .build()
    }

    /**
     * placeid and apiKey are inserted without encoding, unlike the free-text inputs below.
     */
    override fun callApiPlaceDetail(apiKey: String, placeid: String, lang: String) {
        HttpRequest.Builder(context, "https://maps.googleapis.com/maps/api/place/details/json?key=$apiKey&language=$lang&placeid=$placeid", object : Response<GoogleMapApiPlaceDetail>() {
            override fun onSuccessfully(response: BzbsResponse, data: GoogleMapApiPlaceDetail?) {
                view?.responseMapApiPlaceDetail(data != null, response, data)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseMapApiPlaceDetail(false, response)
            }

        }.responseGeneticListener(GoogleMapApiPlaceDetail::class.java))
                .method(HttpRequest.HttpMethod.GET)
                .build()
    }

    override fun callApiQueryAutoComplete(apiKey: String, input: String, lang: String) {
        // User input is UTF-8 form-encoded, so "coffee shop" becomes input=coffee+shop and
        // characters such as & cannot split the query.
        HttpRequest.Builder(context,"https://maps.googleapis.com/maps/api/place/queryautocomplete/json?key=$apiKey&language=$lang&input=${URLEncoder.encode(input, "UTF-8")}", object : Response<GoogleMapApiQueryAutoComplete>() {
            override fun onSuccessfully(response: BzbsResponse, data: GoogleMapApiQueryAutoComplete?) {
                view?.responseMapApiQueryAutoComplete(data != null, response, data)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseMapApiQueryAutoComplete(false, response)
            }

        }.responseGeneticListener(GoogleMapApiQueryAutoComplete::class.java))
                .method(HttpRequest.HttpMethod.GET)
                .build()
    }

    override fun callApiTextSearch(apiKey: String, textSearch: String, location: String?, radius: String?, lang: String) {
        // Only the search text is encoded; location and radius are inserted as given.
        val query = URLEncoder.encode(textSearch, "UTF-8")
        // Same radius rule as nearby search: with radius "1000" the base URL ends in &radius=1000,
        // and without it the URL ends at the query.
        val url = radius?.let { "https://maps.googleapis.com/maps/api/place/textsearch/json?key=$apiKey&query=$query&radius=$it" } ?: "https://maps.googleapis.com/maps/api/place/textsearch/json?key=$apiKey&query=$query"
        // location, when present, follows the radius; for text "thai food", location "13.7,100.5"
        // and no radius the URL ends ?key=K&query=thai+food&location=13.7,100.5&language=th.
        val urlLoc = location?.let { "&location=$it"}?:""
        HttpRequest.Builder(context, "$url$urlLoc&language=$lang"
                  , object : Response<GoogleMapApiTextSearch>() {
            override fun onSuccessfully(response: BzbsResponse, data: GoogleMapApiTextSearch?) {
                view?.responseMapApiTextSearch(data != null, response, data)
            }

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseMapApiTextSearch(false, response)
            }

        }.responseGeneticListener(GoogleMapApiTextSearch::class.java))
                .method(HttpRequest.HttpMethod.GET)
                .build()
    }


}
