/*
 * Declares suspend HTTP endpoints for Retrofit covering the user's profile, points, redemption
 * history, notifications, badges, password and mobile changes, and referral codes. Every method
 * sends an App-Id header whose default is read from BzbsInstance.instance.appId at each call, not
 * once when the interface is built. Most methods also send the caller's token as the Authorization
 * header. The list calls pass optional filters through a query map, which adds nothing when left
 * at its empty default. Each call suspends until the response body is converted into the declared
 * model type.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.BaseModel
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.action.model.profile.ExpirePointModel
import com.pelleren.sdk.action.model.profile.FriendGetFriendModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.purchase.PointLogModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * In most methods uid follows the defaulted app_id, so callers must pass uid by name to keep the
 * default App-Id. A single positional argument would bind to app_id instead.
 */
internal interface ProfileApi {

    @GET("profile/me")
    suspend fun profile(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String
    ): ProfileModel

    @GET("profile/me/allexpiring_points")
    suspend fun expirePoints(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String
    ): ExpirePointModel

    @GET("profile/me/updated_points")
    suspend fun point(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String
    ): PointModel

    /**
     * Each param entry becomes one URL query pair, so mapOf("k" to "v") requests redeem?k=v. The
     * same holds for every QueryMap in this interface.
     */
    @GET("redeem")
    suspend fun history(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<PurchaseModel>

    @GET("noti")
    suspend fun notifications(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<NotificationModel>

    /**
     * Although this is a POST, param is sent as URL query pairs rather than as a body, and the
     * response is read as a notification list, like the one notifications returns.
     */
    @POST("noti/read")
    suspend fun readNotification(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<NotificationModel>

    @GET("log/points")
    suspend fun pointLog(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<PointLogModel>

    /**
     * Retrofit URL-encodes display_name into the path, so "abc" requests profile/abc/badges.
     * Unlike the other calls, the path argument comes first, before the headers.
     */
    @GET("profile/{path}/badges")
    suspend fun badgeUser(
        @Path("path") display_name: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<BadgeModel>

    @GET("badge")
    suspend fun badges(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<BadgeModel>

    @Multipart
    @POST("profile/me")
    suspend fun updateProfile(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>? = emptyMap(),
        @Part file: MultipartBody.Part? = null,
        @Header("Authorization") uid: String
    ): ProfileModel

    @GET("profile/{data}/forget_password")
    suspend fun forgot(
        @Path("data") data: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
    ): BaseModel

    /**
     * This is the same request as forgot under a module prefix: module "m1" and data "x" give
     * modules/m1/profile/x/forget_password.
     */
    @GET("modules/{module}/profile/{data}/forget_password")
    suspend fun forgotModule(
        @Path("module") module: String,
        @Path("data") data: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
    ): BaseModel

    /**
     * This shares forgot's path but POSTs form fields. With encoded = true, Retrofit sends keys
     * and values exactly as given, so callers must URL-encode them beforehand.
     */
    @FormUrlEncoded
    @POST("profile/{data}/forget_password")
    suspend fun resetPwd(
        @Path("data") data: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @FieldMap(encoded = true) param: Map<String, String>? = emptyMap()
    ): BaseModel

    @FormUrlEncoded
    @POST("modules/{module}/profile/{data}/forget_password")
    suspend fun resetPwdModule(
        @Path("module") module: String,
        @Path("data") data: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @FieldMap(encoded = true) param: Map<String, String>? = emptyMap()
    ): BaseModel

    /**
     * uid is nullable here; when it is null, Retrofit leaves the Authorization header out of the
     * request.
     */
    @POST("referral/{path}/code")
    suspend fun friendGetFriend(
        @Path("path") path: String,
        @Header("App-Id")
        app_id: String =  BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String?
    ) : FriendGetFriendModel

    @FormUrlEncoded
    @POST("profile/me/change_password")
    suspend fun changePwd(
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @FieldMap(encoded = true) param: Map<String, String>? = emptyMap(),
    ): BaseModel

    @FormUrlEncoded
    @POST("modules/{module}/profile/change_password")
    suspend fun changePwdModule(
        @Path("module") module: String,
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String?,
        @FieldMap(encoded = true) param: Map<String, String>? = emptyMap(),
    ): BaseModel

    @FormUrlEncoded
    @POST("auth/change_authen")
    suspend fun changeMobile(
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String,
        @FieldMap(encoded = true) param: Map<String, String>? = emptyMap(),
    ): BaseModel
}
