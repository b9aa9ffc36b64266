package com.pelleren.sdk.utils.event

import androidx.lifecycle.LiveData

/**
 * A live data class that sends value to observers when the value is changed
 *
 * Observers are notified only once when event is emitted to support events.
 */
abstract class LiveEvent<T> : LiveData<Event<T>> {

    /**
     * Construct an instance with no value.
     */
    constructor() : super()

    /**
     * Construct an instance with a default value.
     *
     * @param value a default value.
     */
    constructor(value: T) : super(value.asEvent())

    /**
     * Null when no value was set. Reads through peekContent, not contentIfNotHandled, so
     * EventObserver still receives the content.
     */
    fun getEventValue(): T? = value?.peekContent()

}
