/*
 * Sets brightness on an activity's window, never in system settings, and reads the system level
 * and mode only to decide what to restore. openBrightness and closeBrightness share
 * DEFAULT_MANUAL. In manual mode, openBrightness stores the system level there before forcing full
 * brightness, and closeBrightness applies it. A close with no earlier open therefore applies 0.
 */
package com.pelleren.sdk.utils

import android.app.Activity
import android.provider.Settings
import android.view.Window
import android.view.WindowManager

object ScreenBrightnessUtils {
    /**
     * Holds a level on the 0–255 scale, and stays 0 until openBrightness runs in manual mode.
     */
    var DEFAULT_MANUAL = 0
    /**
     * The manual branch applies DEFAULT_MANUAL as the window level; otherwise the window follows
     * the system setting again. Only the window is changed; the
     * system brightness setting is never written.
     */
    fun closeBrightness(activity: Activity) {
        if (getBrightnessMode(activity) == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            setBrightness(
                activity,
                DEFAULT_MANUAL, DEFAULT_MANUAL
            )
        } else {
            val lp: WindowManager.LayoutParams = activity.window.attributes
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            activity.window.attributes = lp
        }
    }

    fun getBrightnessLevel(activity: Activity): Int {
        return try {
            Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: Settings.SettingNotFoundException) {
            0
        }
    }

    fun getBrightnessMode(activity: Activity): Int {
        try {
            return Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        // This value is returned when the setting is missing. -1 matches neither mode, so
        // closeBrightness clears the override.
        return -1
    }

    fun openBrightness(activity: Activity) {
        if (getBrightnessMode(activity) == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            DEFAULT_MANUAL = getBrightnessLevel(activity)
            setBrightness(
                activity,
                255,
                255
            )
        } else {
            setBrightness(
                activity,
                255,
                255
            )
        }
    }

    fun setBrightness(activity: Activity, brightness: Int, brightnessMode: Int) {
        val window: Window = activity.window
        val lp: WindowManager.LayoutParams = window.attributes
        // Maps the 0–255 scale to the window's 0–1 range: 128 gives about 0.502 and 255 gives 1.0.
        lp.screenBrightness = brightness.toFloat() / 255
        window.attributes = lp
    }

    /**
     * A null window changes nothing. Besides setting full brightness, this adds flags that keep
     * the screen on, show the window over the lock screen and turn the screen on.
     */
    fun openBrightness(window: Window? = null) {
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window?.attributes = lp
        window?.addFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )
    }
}
