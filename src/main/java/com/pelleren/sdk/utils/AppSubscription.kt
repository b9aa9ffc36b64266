/*
 * Holds one process-wide PublishSubject used as an event bus. Any caller pushes an arbitrary
 * object through updateMonitorView, and each current subscriber of monitorView receives it.
 */
package com.pelleren.sdk.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AppSubscription {
    companion object {
        private var mInstance: AppSubscription ?=  null
        @JvmStatic
        val instance: AppSubscription
            /**
             * Synchronized so two threads asking at once cannot create two instances.
             */
            @Synchronized get() {
                if (mInstance == null)
                    mInstance =
                        AppSubscription()
                return mInstance as AppSubscription
            }
    }

    /**
     * A PublishSubject replays nothing, so events sent before a subscriber attaches never reach
     * it.
     */
    private val subjectAny: PublishSubject<Any>
    val monitorView: Observable<Any>
        get() = subjectAny

    fun updateMonitorView(any: Any) {
        // The lock is the subject itself, so all emissions are serialized.
        synchronized(subjectAny) { subjectAny.onNext(any) }
    }

    init {
        subjectAny = PublishSubject.create()
    }
}
