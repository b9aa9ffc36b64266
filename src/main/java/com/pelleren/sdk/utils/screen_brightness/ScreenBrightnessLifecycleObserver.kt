/*
 * Ties screen brightness to an activity's lifecycle: on resume it passes full brightness (1f) to
 * adjustScreenBrightness, and on pause it passes back the window brightness captured at
 * construction. On destroy the activity reference is cleared, after which both calls do nothing,
 * so the observer no longer holds the activity.
 */
package com.pelleren.sdk.utils.screen_brightness

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.pelleren.sdk.utils.adjustScreenBrightness

class ScreenBrightnessLifecycleObserver(activity: Activity) : DefaultLifecycleObserver {
    private var defaultScreenBrightness: Float = activity.window.attributes.screenBrightness
    private var activity: Activity? = activity

    fun destroy() {
        activity = null
    }

    fun lightDown() {
        activity?.adjustScreenBrightness(defaultScreenBrightness)
    }

    fun lightUp() {
        activity?.adjustScreenBrightness(1f)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lightDown()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lightUp()
    }
}
