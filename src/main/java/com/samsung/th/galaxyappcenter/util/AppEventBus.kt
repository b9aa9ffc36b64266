// The app's event bus (one RxJava PublishSubject) and the events screens send each other on it.
package com.samsung.th.galaxyappcenter.util

import com.samsung.th.galaxyappcenter.model.ConsentData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object AppEventBus {

    /** Only subscribers present when an event is published receive it; nothing is replayed. */
    private val subject = PublishSubject.create<Any>()

    fun publish(event: Any) {
        subject.onNext(event)
    }

    /** Events of eventType (or a subclass) published from now on. */
    fun <T> listen(eventType: Class<T>): Observable<T> = subject.ofType(eventType)
}

/** A Facebook or LINE account was connected; with shouldRefresh set, screens reload the profile. */
data class SocialConnectedEvent(val shouldRefresh: Boolean)

/** The consent choices made on the consent screen during login. */
data class ConsentSavedEvent(val consentData: ConsentData)

/** The payment page came back with its state ("success") and transaction id. */
data class PaymentResultEvent(val status: String?, val transactionId: String)
