// Retrofit form of the OTP service (service.service.otp.OTP): request a code, confirm a code.
package com.pelleren.sdk.service.api

import com.pelleren.sdk.action.model.otp.ConfirmOTPModel
import com.pelleren.sdk.action.model.otp.OTPModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.value
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OTPApi {
    /**
     * GET with the params as the query string. Retrofit leaves out a header whose value is null,
     * so with no token no Authorization header is sent.
     */
    @GET("auth/otp")
    suspend fun requestOTP(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @QueryMap param: Map<String, String>? = emptyMap()
    ): OTPModel

    /**
     * Form POST with the params as fields. The App-Id default is evaluated at each call, so it
     * follows the current app id.
     */
    @FormUrlEncoded
    @POST("auth/bzbs_authen")
    suspend fun confirmOTP(
        @Header("Authorization") authorization: String? = null,
        @Header("App-Id") appIdHeader: String? = BzbsInstance.instance.appId.value(),
        @FieldMap param: Map<String, String>? = emptyMap()
    ): ConfirmOTPModel
}
