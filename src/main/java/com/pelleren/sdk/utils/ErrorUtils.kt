/*
 * Error hooks: print takes an optional Throwable, and error supplies a Throwable Consumer.
 */
package com.pelleren.sdk.utils

import java.util.function.Consumer

object ErrorUtils {
    fun print(error: Throwable? = null) {
    }

    fun error(): Consumer<Throwable> = Consumer { throwable -> }
}
