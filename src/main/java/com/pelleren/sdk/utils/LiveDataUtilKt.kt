package com.pelleren.sdk.utils

import i1.i_2

/**
 * initialValue is invoked once, here; with no lambda the holder starts with null.
 */
fun <T> mutableLiveData(initialValue: (() -> T)? = null): i_2<T> {
    return i_2(initialValue?.invoke())
}
