/*
 * Wraps any value, including null, in an Event.
 */
@file:JvmName("EventKt")

package com.pelleren.sdk.utils.event

fun <T> T.asEvent(): Event<T> = Event(this)
