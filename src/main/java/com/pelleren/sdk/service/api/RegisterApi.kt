/*
 * Declares the registration endpoints. register posts form fields to auth/register, while
 * verifyRegister and verifyRegisterModule return an OTPModel, the first from a form POST and the
 * second from a GET under a module path. None of them sends an Authorization header, and each
 * reads App-Id at call time.
 */
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.action.model.register.RegisterModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface RegisterApi {
    /**
     * Retrofit URL-encodes these field values itself, and the result type is nullable, unlike the
     * OTP calls.
     */
    @FormUrlEncoded
    @POST("auth/register")
    suspend fun register(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @FieldMap param: Map<String, String>? = emptyMap()
    ): RegisterModel?

    @GET("/modules/{path}/auth/register")
    suspend fun verifyRegisterModule(
        @Path("path") path: String,
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @QueryMap param: Map<String, String>? = emptyMap()
    ): OTPModel

    @FormUrlEncoded
    @POST("main/verify_register")
    suspend fun verifyRegister(
        @Header("App-Id")
        app_id: String = BzbsInstance.instance.appId.value(),
        @FieldMap param: Map<String, String>? = emptyMap()
    ): OTPModel
}
