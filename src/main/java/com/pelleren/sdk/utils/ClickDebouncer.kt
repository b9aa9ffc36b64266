/*
 * Debounces taps with a process-wide singleton holding two timestamps. isFastDoubleClick and
 * getCanClick share lastClickTime, so a call to either one starts the 1500 ms window for both.
 * getCanClickLongInterval keeps its own 5000 ms window.
 */
package com.pelleren.sdk.utils

import android.os.SystemClock

object ClickDebouncer {

    private const val INTERVAL_TIME_MILLIS = 1500
    private const val LONG_INTERVAL_TIME_MILLIS = 5000
    private var lastClickTime = 0L
    private var lastLongClickTime = 0L

    fun isFastDoubleClick(): Boolean {
        // elapsedRealtime is monotonic, so wall-clock changes do not reopen or extend the window.
        val now = SystemClock.elapsedRealtime()
        // The check is inclusive, so taps exactly 1500 ms apart still count as too fast. A
        // rejected tap does not move the timestamp, so the window is measured from the last
        // accepted tap.
        return if (now - lastClickTime <= INTERVAL_TIME_MILLIS) {
            true
        } else {
            lastClickTime = now
            false
        }
    }

    fun getCanClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        return if (now - lastClickTime <= INTERVAL_TIME_MILLIS) {
            false
        } else {
            lastClickTime = now
            true
        }
    }

    fun getCanClickLongInterval(): Boolean {
        val now = SystemClock.elapsedRealtime()
        return if (now - lastLongClickTime <= LONG_INTERVAL_TIME_MILLIS) {
            false
        } else {
            lastLongClickTime = now
            true
        }
    }

}
