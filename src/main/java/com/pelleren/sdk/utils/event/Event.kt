package com.pelleren.sdk.utils.event

/**
 * Wrapper for a value that is delivered as an event: the content is handed out once through
 * [contentIfNotHandled], while [peekContent] always returns it.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled; null once it has been handled.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * Returns the content, even if it has already been handled.
     */
    fun peekContent(): T = content
}
