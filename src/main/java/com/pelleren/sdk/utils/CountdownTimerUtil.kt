/*
 * Wraps an Android CountDownTimer that runs for interval milliseconds and ticks about once per
 * second. The callbacks are stored in fields and read when each event fires, so they can be set
 * before or after start. isActive becomes true on start and false on natural finish or on
 * finish().
 */
package com.pelleren.sdk.utils

import android.os.CountDownTimer

/**
 * interval is the total duration, not the tick period.
 */
class CountdownTimerUtil(val interval: Long = 3_000) {

    private var onInterval: ((Long) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null
    var isActive: Boolean = false
        private set

    fun onFinish(onFinish: (() -> Unit)? = null) {
        this.onFinish = onFinish
    }

    fun onInterval(onInterval: ((Long) -> Unit)? = null) {
        this.onInterval = onInterval
    }

    /**
     * Cancelling does not invoke the onFinish callback.
     */
    fun finish() {
        countDownTimer?.cancel()
        isActive = false
    }

    @Suppress("unused")
    fun retry() {
        finish()
        countDownTimer = null
        start()
    }

    fun start() {
        // Any running timer is cancelled first, so only one countdown feeds the callbacks at a
        // time.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(interval, 1_000) {
            override fun onFinish() {
                onFinish?.invoke()
                isActive = false
            }

            override fun onTick(millisUntilFinished: Long) {
                onInterval?.invoke(millisUntilFinished)
            }
        }
        countDownTimer?.start()
        isActive = true
    }
}
