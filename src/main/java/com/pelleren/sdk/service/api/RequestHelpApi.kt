/*
 * Declares help-request endpoints for Retrofit: posting to a board, reading its header item, its
 * list and its comments, and fetching a help code for the profile. The board calls put path right
 * after the literal f-, so path "42" gives buzz/f-42/list. Authorization defaults to null, which
 * makes Retrofit omit the header, so each call can be made without a token.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.request_help.CommentModel
import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface RequestHelpApi {
    /**
     * This is a multipart post: each param entry becomes a named part, and file is added only when
     * it is non-null. The returned comment may be null.
     */
    @Multipart
    @POST("buzz/f-{path}/buzz")
    suspend fun post(
        @Path("path") path: String,
        @Header("Authorization")  uid: String? = null,
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @Part file:  MultipartBody.Part? = null,
        @PartMap param: Map<String, @JvmSuppressWildcards RequestBody>? = emptyMap()
    ): CommentModel?

    @GET("buzz/f-{path}/comments")
    suspend fun listComment(
        @Path("path") path: String,
        @Header("Authorization")  uid: String? = null,
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<CommentModel>

    @GET("buzz/f-{path}")
    suspend fun headerComment(
        @Path("path") path: String,
        @Header("Authorization")  uid: String? = null,
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @QueryMap param: Map<String, String>? = emptyMap()
    ): CommentModel?

    @GET("buzz/f-{path}/list")
    suspend fun list(
        @Path("path") path: String,
        @Header("Authorization")  uid: String? = null,
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @QueryMap param: Map<String, String>? = emptyMap()
    ): ArrayList<CommentModel>

    /**
     * This POST has no body. The locale goes in the query string and is left out when lang is
     * null.
     */
    @POST("profile/me/help")
    suspend fun helpcode(
        @Header("App-Id") app_id: String = BzbsInstance.instance.appId.value(),
        @Header("Authorization") uid: String? = null,
        @Query("locale") lang: String? = null
    ) : HelpCodeModel?
}
