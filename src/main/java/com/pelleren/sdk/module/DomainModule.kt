/*
 * Koin module that registers the redeem use cases as factories, so every injection creates a fresh
 * instance.
 */
package com.pelleren.sdk.module

import com.pelleren.sdk.domain.usecase.CheckRedeemConditionUseCase
import com.pelleren.sdk.domain.usecase.CreateRedeemUrlUseCase
import com.pelleren.sdk.domain.usecase.GetRedeemDestinationUseCase
import org.koin.dsl.module

@Suppress("ktlint")
val domainModule = module {

    factory { CheckRedeemConditionUseCase(get()) }
    factory { CreateRedeemUrlUseCase() }
    // Koin resolves each get() by its constructor parameter type when the factory runs.
    factory { GetRedeemDestinationUseCase(get(), get()) }
}
