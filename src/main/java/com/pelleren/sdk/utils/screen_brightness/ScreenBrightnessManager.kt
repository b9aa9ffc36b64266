/*
 * Gives the same full-brightness and restore calls as the lifecycle observer, plus any level, but
 * only when called; the activity reference is never cleared.
 */
package com.pelleren.sdk.utils.screen_brightness

import android.app.Activity

import com.pelleren.sdk.utils.adjustScreenBrightness

class ScreenBrightnessManager(activity: Activity) {
    private var defaultScreenBrightness: Float = activity.window.attributes.screenBrightness
    private var activity: Activity? = activity

    fun adjust(bright: Float) {
        activity?.adjustScreenBrightness(bright)
    }

    fun lightDown() {
        activity?.adjustScreenBrightness(defaultScreenBrightness)
    }

    fun lightUp() {
        activity?.adjustScreenBrightness(1f)
    }
}
