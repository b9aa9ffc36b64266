/*
 * Runs each submitted block on one shared background thread, one at a time, in the order
 * submitted.
 */
package com.pelleren.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}
