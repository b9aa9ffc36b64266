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
import nk.c_2
import nk.f_2
import ok.g_2
import okhttp3.OkHttpClient
import org.koin.dsl.module
import pk.a_2
import retrofit2.Retrofit

/**
 * Each API factory builds its own Retrofit but shares the single client, adapter factory and
 * converter factory.
 */
val networkModule = module {

    // Built once on first resolution, so isProduction() and getSslEnabled() are read only then.
    // Later changes do not reach this client or any API that uses it.
    single<OkHttpClient> {
        OkHttpBuilder().build(
            get<Context>(),
            BzbsInstance.getInstance().isProduction(),
            true,
            BzbsInstance.getInstance().getSslEnabled()
        )
    }

    // The explicit type makes Koin register this under c_2.a_2 rather than the return type of
    // g_2.d().
    single<c_2.a_2> {
        g_2.d()
    }

    single<f_2.a_2> {
        a_2.f()
    }

    // Its three arguments are resolved by parameter type. A missing binding for any of them fails
    // only when this is first resolved.
    single {
        RetrofitBuilder(
            get(),
            get(),
            get()
        )
    }

    // A factory runs on every injection, so the base path is read again each time. A changed base
    // path reaches only APIs injected after the change. Retrofit rejects a base URL that does not
    // end in "/".
    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(ProfileApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(AuthApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(RegisterApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(DashboardApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(CampaignApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(OTPApi::class.java)
    }

    factory {
        val retrofitBuilder = get<RetrofitBuilder>()
        Retrofit.Builder()
            .baseUrl(BzbsInstance.getInstance().getBasePath().value())
            .addCallAdapterFactory(retrofitBuilder.adapterFactory)
            .addConverterFactory(retrofitBuilder.converterFactory)
            .client(retrofitBuilder.okHttpClient)
            .build()
            .create(RequestHelpApi::class.java)
    }
}
