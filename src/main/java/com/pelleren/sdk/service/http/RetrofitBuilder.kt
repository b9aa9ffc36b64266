/*
 * Turns a shared client, converter factory and call-adapter factory into Retrofit service
 * implementations for any base URL.
 */
package com.pelleren.sdk.service.http

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitBuilder(val okHttpClient: OkHttpClient, val converterFactory: Converter.Factory, val adapterFactory: CallAdapter.Factory) {
    /**
     * Reified T gives create the interface class at each call site, and every call builds a new
     * Retrofit.
     */
    inline fun <reified T> build(baseUrl: String): T{
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(adapterFactory)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()
        return retrofit.create(T::class.java)
    }
}
