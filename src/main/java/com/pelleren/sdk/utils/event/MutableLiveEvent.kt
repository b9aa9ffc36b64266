package com.pelleren.sdk.utils.event

/**
 * Every set or post wraps the value in a new Event. Setting the same value twice therefore
 * notifies observers twice, and each delivery reaches EventObserver's callback once.
 */
class MutableLiveEvent<T> : LiveEvent<T> {

    /**
     * Construct an instance with no value.
     */
    constructor() : super()

    /**
     * Construct an instance with a default value.
     *
     * @param value a default value.
     */
    constructor(value: T) : super(value)

    /**
     * Posts a task to a main thread to set the given value. So if you have a following code
     * executed in the main thread:
     * <pre class="prettyprint">
     * asInstanceOfMutableLiveEvent.postEventValue("a");
     * asInstanceOfMutableLiveEvent.postEventValue("b");
     * </pre>
     * The value "b" would be set at first and later the main thread would override
     * it with
     * the value "a".
     *
     *
     * If you called this method multiple times before a main thread executed a posted task, only
     * the last value would be dispatched.
     *
     * @param value The new value
     */
    fun postEventValue(value: T) = postValue(value.asEvent())

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     *
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [.postValue]
     *
     * @param value The new value
     */
    fun setEventValue(value: T) = setValue(value.asEvent())

}
