/*
 * Declares the Retrofit endpoints for signing in, signing out and fetching the version under the
 * auth path. The App-Id header and app_id query default to the BzbsInstance app id, read again on
 * every call because Kotlin evaluates defaults at call time.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {
    /**
     * The path picks the route, so "login" posts to auth/login; Retrofit URL-encodes it, so a
     * slash in it becomes %2F.
     */
    @FormUrlEncoded
    @POST("auth/{path}")
    suspend fun login(
        @Path("path") path: String,
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("app_id") appId: String? = BzbsInstance.instance.appId.value(),
        @FieldMap fields: MutableMap<String, String>? = mutableMapOf()
    ): LoginModel

    /**
     * Logout sends the same header, query and form fields as login, but to a fixed path.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("app_id") appId: String? = BzbsInstance.instance.appId.value(),
        @FieldMap fields: MutableMap<String, String>? = mutableMapOf()
    ): LoginModel

    /**
     * Returns the raw body without conversion, so the caller must read and close it. clientVersion
     * has no default and follows defaulted parameters, so callers pass it by name.
     */
    @GET("auth/version")
    suspend fun resume(
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @Query("app_id") appId: String? = BzbsInstance.instance.appId.value(),
        @Query("client_version") clientVersion: String,
    ): ResponseBody
}
