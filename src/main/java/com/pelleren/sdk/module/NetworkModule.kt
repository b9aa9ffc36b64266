/*
 * Wires the SDK's HTTP stack into Koin. One shared OkHttpClient, one Gson converter factory and
 * one RxJava2 call adapter factory are bundled into a single RetrofitBuilder. Each API interface
 * is then served by a factory that builds a fresh Retrofit from those shared parts and returns its
 * generated proxy. The shared parts are created once, but the base path is read again every time
 * an API is resolved, so BzbsInstance should be configured before the first injection.
 */
package com.pelleren.sdk.module

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.api.AuthApi
import com.pelleren.sdk.service.api.CampaignApi
import com.pelleren.sdk.service.api.DashboardApi
import com.pelleren.sdk.service.api.OTPApi
import com.pelleren.sdk.service.api.ProfileApi
import com.pelleren.sdk.service.api.RegisterApi
import com.pelleren.sdk.service.api.RequestHelpApi
import com.pelleren.sdk.service.http.OkHttpBuilder
import com.pelleren.sdk.service.http.RetrofitBuilder
import com.pelleren.sdk.utils.value
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {

    // Built once on first resolution, so isProduction and sslEnabled are read only then.
    // Later changes do not reach this client or any API that uses it.
    single<OkHttpClient> {
        // The Context is pulled from the Koin graph, so resolving this client fails unless the
        // same Koin application also defines a Context.
        OkHttpBuilder().build(
            get<Context>(),
            BzbsInstance.instance.isProduction,
            true,
            BzbsInstance.instance.sslEnabled
        )
    }

    // The explicit type makes Koin register this under Converter.Factory rather than the return
    // type of GsonConverterFactory.create().
    single<Converter.Factory> {
        GsonConverterFactory.create()
    }

    // This is registered under CallAdapter.Factory so that RetrofitBuilder's constructor can
    // resolve it by type. Adapters from create() run each call synchronously on whatever scheduler
    // the Rx subscriber uses.
    single<CallAdapter.Factory> {
        RxJava2CallAdapterFactory.create()
    }

    // One RetrofitBuilder is shared by every API. Koin fills its three parameters by type from the
    // singles above, so each type needs a matching definition, or resolution fails at the first
    // injection.
    single {
        RetrofitBuilder(
            get(),
            get(),
            get()
        )
    }

    // This is a factory, not a single, so every injection of ProfileApi builds a new Retrofit and
    // proxy and reads basePath.value() again. A changed base path therefore reaches new instances,
    // while all of them keep the one OkHttpClient. Retrofit throws here if the base URL's path
    // does not end in a slash.
    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(ProfileApi::class.java)
    }

    // This uses the same recipe as ProfileApi, and only the interface passed to create differs.
    // Any change to the builder chain must be repeated in all seven factories.
    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(AuthApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(RegisterApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(DashboardApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(CampaignApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(OTPApi::class.java)
    }

    // The proxy's type is inferred from create, so injection sites receive RequestHelpApi without
    // an explicit type argument on factory.
    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.instance.basePath.value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(RequestHelpApi::class.java)
    }
}
