/*
 * Koin module that binds the CorePreference interface to a single CorePreferenceImpl created from
 * the Koin-provided Context.
 */
package com.pelleren.sdk.module

import android.content.Context
import com.pelleren.sdk.pref.CorePreference
import com.pelleren.sdk.pref.CorePreferenceImpl
import org.koin.dsl.module

@Suppress("ktlint")
val corePreferenceModule = module {
    single<CorePreference> { CorePreferenceImpl(get<Context>()) }
}
