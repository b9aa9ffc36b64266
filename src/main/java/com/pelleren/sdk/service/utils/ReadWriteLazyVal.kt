/*
 * A property delegate that runs its initializer on the first read and caches the result, while
 * still letting callers overwrite the value.
 */
package com.pelleren.sdk.service.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ReadWriteLazyVal<T>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Null marks the value as unset, so the first read after assigning null runs the
        // initializer again. A null returned by the initializer throws.
        if (value == null) {
            val _value = initializer() ?: throw IllegalStateException("Initializer block of property ${property.name} return null")
            value = _value
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
