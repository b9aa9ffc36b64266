/*
 * Tap throttling through a singleton. isCanClick and both isFastDoubleClick overloads read and
 * update the same mLastClickTime, so a tap accepted by any of them blocks the others.
 * isCanLongClick keeps a separate 5000 ms timestamp.
 */
package com.pelleren.sdk.utils

import android.os.SystemClock

object ClickUtils {
    private var mLastClickTime: Long = 0
    private var mLastLongClickTime: Long = 0
    private val SPACE_TIME: Int = 1500
    private val SPACE_LONG_TIME: Int = 5000

    fun isCanClick(): Boolean {
        val current = SystemClock.elapsedRealtime()
        // Example: a tap accepted at 1000 ms blocks a tap at 2400 ms (1400 ≤ 1500), while a tap at
        // 2600 ms passes and becomes the new reference.
        return if ((current - mLastClickTime) <= SPACE_TIME) {
            false
        } else {
            mLastClickTime = current
            true
        }
    }

    fun isCanLongClick(): Boolean {
        val current = SystemClock.elapsedRealtime()
        return if ((current - mLastLongClickTime) <= SPACE_LONG_TIME) {
            false
        } else {
            mLastLongClickTime = current
            true
        }
    }

    fun isFastDoubleClick(): Boolean {
       return isFastDoubleClick(SPACE_TIME.toLong())
    }

    /**
     * A custom spaceTime changes only this call's window; it still writes the shared timestamp
     * that isCanClick later checks against 1500 ms.
     */
    fun isFastDoubleClick(@Suppress("SameParameterValue") spaceTime: Long) : Boolean {
        val current = SystemClock.elapsedRealtime()
        return if ((current - mLastClickTime) <= spaceTime) {
            true
        } else {
            mLastClickTime = current
            false
        }
    }
}
