/*
 * Declares the Retrofit endpoints for campaign lists and details, redeeming, categories, places,
 * favourites and likes. Each is a suspend call whose response is converted into the declared model
 * type. Retrofit throws HttpException on a non-2xx status. The endpoints differ in how App-Id
 * defaults: list, detail, menu, arrange, used and the place calls read it from BzbsInstance on
 * each call. Redeem, favourite, like and the favourites list default it to null, so the header is
 * sent only when the caller supplies it.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.actions.FavouriteModel
import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.model.place.PlaceModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CampaignApi {
    /**
     * The return type is nullable, so a response without a body yields null instead of an
     * exception. Each entry of queries becomes one extra query parameter next to device_app_id.
     */
    @GET("campaign")
    suspend fun list(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("device_app_id") deviceAppId: String? = BzbsInstance.instance.appId.value(),
        @QueryMap queries: MutableMap<String, String>? = mutableMapOf()
    ): java.util.ArrayList<MarketListModel>?

    @GET("campaign/{path}")
    suspend fun detail(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("device_app_id") deviceAppId: String? = BzbsInstance.instance.appId.value(),
        @QueryMap queries: MutableMap<String, String>? = mutableMapOf()
    ): MarketDetailModel

    /**
     * App-Id defaults to null here, and Retrofit omits null headers. The entries of fields become
     * the form-encoded request body.
     */
    @FormUrlEncoded
    @POST("campaign/{path}/redeem")
    suspend fun redeem(
        @Path("path") path: String,
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null,
        @FieldMap fields: MutableMap<String, String>? = mutableMapOf()
    ): RedeemModel

    /**
     * Reads from campaigncat rather than campaign, and sends no device_app_id query, unlike list
     * and detail.
     */
    @GET("campaigncat/{path}")
    suspend fun menu(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @QueryMap queries: MutableMap<String, String>? = mutableMapOf()
    ): java.util.ArrayList<MarketMenuModel>?

    @POST("redeem/{path}/arrange")
    suspend fun arrange(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value()
    ): RedeemModel

    /**
     * Like arrange, this posts with no body to a redeem path. Only the last segment differs, use
     * versus arrange, and both return RedeemModel.
     */
    @POST("redeem/{path}/use")
    suspend fun used(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value()
    ): RedeemModel

    /**
     * places and placeByLocation differ only in the extra path segment. Both take their filters
     * from the queries map and may return null for an empty body.
     */
    @GET("place")
    suspend fun places(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @QueryMap queries: MutableMap<String, String>? = mutableMapOf()
    ): java.util.ArrayList<PlaceModel>?

    @GET("place/{path}")
    suspend fun placeByLocation(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @QueryMap queries: MutableMap<String, String>? = mutableMapOf()
    ): java.util.ArrayList<PlaceModel>?

    @POST("campaign/{path}/favourite")
    suspend fun favorite(
        @Path("path") path: String,
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null
    ): FavouriteModel

    /**
     * Uses the same URL as favorite and differs only in the DELETE method. Both return
     * FavouriteModel.
     */
    @DELETE("campaign/{path}/favourite")
    suspend fun unfavorite(
        @Path("path") path: String,
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null
    ): FavouriteModel

    /**
     * Shares campaign/{path}/likes with unlike, which sends DELETE instead of POST.
     */
    @POST("campaign/{path}/likes")
    suspend fun like(
        @Path("path") path: String,
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null
    ): LikeModel

    /**
     * Mirrors like with the DELETE method. The App-Id header is again sent only when passed.
     */
    @DELETE("campaign/{path}/likes")
    suspend fun unlike(
        @Path("path") path: String,
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null
    ): LikeModel

    /**
     * Reads from profile/me rather than from a campaign path. It takes no path or query input, and
     * the result may be null.
     */
    @GET("profile/me/favourite_campaign")
    suspend fun favorites(
        @Header("App-Id") appIdHeader: String? = null,
        @Header("Authorization") authorization: String? = null
    ): java.util.ArrayList<MarketListModel>?
}
