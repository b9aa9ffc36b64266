/*
 * Subscribes onChanged to a LiveEvent for the owner's lifecycle through an EventObserver, and
 * returns that observer so it can be removed later.
 */
@file:JvmName("EventObserverKt")

package com.pelleren.sdk.utils.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner

@MainThread
inline fun <T> LiveEvent<T>.observeEvent(owner: LifecycleOwner, crossinline onChanged: (T) -> Unit) =
        EventObserver<T> { onChanged(it) }.also { observe(owner, it) }
