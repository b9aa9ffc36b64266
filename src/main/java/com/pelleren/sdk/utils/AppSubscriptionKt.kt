/*
 * Top-level wrappers around the shared AppSubscription instance, callable from Java as
 * AppSubscriptionKt, that post events and expose the stream.
 */
@file:JvmName("AppSubscriptionKt")

package com.pelleren.sdk.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun AppSubscriptionUpdate(any: Any) {
    AppSubscription.instance.updateMonitorView(any)
}

fun AppSubscriptionView(): Observable<Any> =
    AppSubscription.instance.monitorView.subscribeThread()

/**
 * Observers receive items on the Android main thread, whichever thread posted them.
 */
fun Observable<Any>.subscribeThread(): Observable<Any> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
