/*
 * Keeps an activity's window at full brightness while it is resumed. Once the object is added as a
 * Lifecycle observer, ON_RESUME sets the override to 1 and ON_PAUSE restores the value read at
 * construction. ON_DESTROY drops the activity, so later events change nothing.
 */
package com.pelleren.sdk.utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ScreenBrightnessLifecycleObserver(activity: Activity) : LifecycleObserver {

    private var activity: Activity? = null
    private var defaultScreenBrightness: Float = 0f

    init {
        this.activity = activity
        // The value is read only once, so changes made to the window after construction are not
        // what ON_PAUSE restores.
        defaultScreenBrightness = activity.window.attributes.screenBrightness
    }

    private fun adjustScreenBrightness(screenBrightness: Float) {
        activity?.let {
            val window = it.window
            val layoutParams = window.attributes
            layoutParams.screenBrightness = screenBrightness
            window.attributes = layoutParams
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lightUp() {
        adjustScreenBrightness(1f)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun lightDown() {
        adjustScreenBrightness(defaultScreenBrightness)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        activity = null
    }

}
