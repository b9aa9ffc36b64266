/*
 * Gson helpers turn any object into JSON and JSON strings back into models, and a factory creates
 * a resettable lazy property delegate.
 */
package com.pelleren.sdk.service.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty

/**
 *Self
 */
fun Any.json(): String {
    val gson = Gson()
    return gson.toJson(this)
}

inline fun <reified T> String.model(): T {
    val gson = Gson()
    // Reified T lets TypeToken capture the full generic type, so a List of models keeps its
    // element type.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

fun <T> readWriteLazy(initializer: () -> T): ReadWriteProperty<Any?, T> = ReadWriteLazyVal(initializer)
