/*
 * Converts dp and sp to and from pixels by display density, rounded.
 */
package com.pelleren.sdk.utils

import android.content.Context

/** Size extensions. */

fun Context.dp2px(dp: Float): Int = (dp * this.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Adding 0.5 before truncating rounds: 3 px at density 2.0 gives 2.
 */
fun Context.px2dp(px: Float): Int = (px / this.resources.displayMetrics.density + 0.5f).toInt()

fun Context.px2sp(pxValue: Float): Int =
    (pxValue / this.resources.displayMetrics.scaledDensity + 0.5f).toInt()

fun Context.sp2px(spValue: Float): Int =
    (spValue * this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
