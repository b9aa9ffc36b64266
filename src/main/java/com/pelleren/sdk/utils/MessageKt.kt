/*
 * Wraps text (null as empty) or a resource id in Message.
 */
package com.pelleren.sdk.utils

fun String?.asMessage() = Message(text = this ?: "")

fun Int.asMessage() = Message(stringRes = this)
