/*
 * Creates a MutableLiveData holding the lambda's result, or null without one.
 */
package com.pelleren.sdk.utils

import androidx.lifecycle.MutableLiveData

fun <T> mutableLiveData(initialValue: (() -> T)? = null): MutableLiveData<T> {
    return MutableLiveData(initialValue?.invoke())
}
