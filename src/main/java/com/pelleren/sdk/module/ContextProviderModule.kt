/*
 * Koin module that registers one shared ContextProvider, built from the Context resolved from
 * Koin.
 */
package com.pelleren.sdk.module

import android.content.Context
import com.pelleren.sdk.ContextProvider
import org.koin.dsl.module

@Suppress("ktlint")
val contextProviderModule = module {
    single { ContextProvider(get<Context>()) }
}
