/*
 * Extension helpers that read screen metrics, orientation, lock state and bar heights, capture the
 * window as a bitmap, and set window flags for full screen and status bar look. Helpers given a
 * null activity or context return 0, false or null, or do nothing. useStatusFlag and
 * setStableFullScreen replace all of the decor view's systemUiVisibility flags. setDarkStatusBar
 * and setLightStatusBar change only the light-status-bar bit, so they must run after the replacing
 * helpers to keep their effect.
 */
package com.pelleren.sdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.pelleren.sdk.R

/**
 * True for the large and xlarge size buckets. A null context yields 0 and so false.
 */
val Context?.isTablet: Boolean
    get() =
        ((this?.resources?.configuration?.screenLayout ?: 0) and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE


fun getScreenRotation(activity: Activity?): Int {
    if (activity == null) return 0
    val angle = activity.windowManager.defaultDisplay.rotation
    var rotate = 0
    when (angle) {
        Surface.ROTATION_0 -> rotate = 0
        Surface.ROTATION_180 -> rotate = 180
        Surface.ROTATION_90 -> rotate = 90
        Surface.ROTATION_270 -> rotate = 270
    }
    return rotate
}

/**
 * Elvis binds tighter than ==, so a null activity compares ORIENTATION_UNDEFINED and yields false.
 * The same holds for isPortrait.
 */
val Activity?.isLandscape: Boolean
    get() = this?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED == Configuration.ORIENTATION_LANDSCAPE

val Activity?.isPortrait: Boolean
    get() = this?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED == Configuration.ORIENTATION_PORTRAIT

@Suppress("DEPRECATION")
val Context?.isScreenLock: Boolean
    get() {
        if (this == null) {
            return false
        }
        val keyguardManager: KeyguardManager =
            this.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // True while the keyguard restricts input, which is while the lock screen is showing.
        return keyguardManager.inKeyguardRestrictedInputMode()
    }

fun Context.getScreenDensity(): Float {
    return this.resources.displayMetrics.density
}

fun Context.getScreenDensityDpi(): Int {
    return this.resources.displayMetrics.densityDpi
}

fun Context.getScreenHeight(): Int {
    return this.resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return this.resources.displayMetrics.widthPixels
}

fun Context.getToolBarHeight(): Int {
    val attrs = intArrayOf(R.attr.actionBarSize)
    val values = this.obtainStyledAttributes(attrs)
    // Returns -1 when the theme does not supply the attribute. The TypedArray must be recycled
    // after reading.
    val toolBarHeight = values.getDimensionPixelSize(0, -1)
    values.recycle()
    return toolBarHeight
}

@SuppressLint("PrivateApi")
fun Context.getHeightStatusBar(): Int {
    var statusBarHeight = 0
    try {
        // Reads the id of the platform's internal status_bar_height dimen through reflection. Any
        // failure is printed and 0 is returned.
        val clazz = Class.forName("com.android.internal.R\$dimen")
        val `object` = clazz.newInstance()
        val heightID = clazz.getField("status_bar_height").get(`object`).toString().toInt()
        statusBarHeight = this.resources.getDimensionPixelSize(heightID)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return statusBarHeight
}

fun Context.getActionBarDefaultSize(): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
    // Uses the resolved resourceId, so the theme's actionBarSize must reference a dimension
    // resource rather than hold an inline value.
    return this.resources.getDimensionPixelSize(typedValue.resourceId)
}

fun Activity?.screenShot(deleteTitle: Boolean): Bitmap? {
    if (this == null) return null
    val decorView: View = this.window.decorView
    // The decor view's drawing cache is built here, cropped to the display size below, and
    // destroyed before returning.
    decorView.isDrawingCacheEnabled = true
    decorView.buildDrawingCache()
    val bitmap = decorView.drawingCache
    val dm = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(dm)
    val bp: Bitmap
    if (deleteTitle) {
        val statusBarHeightId: Int =
            this.resources.getIdentifier("status_bar_height", "dimen", "android")
        val top: Int = this.resources.getDimensionPixelSize(statusBarHeightId)
        // Crops the status bar off the top. On a 1080x2340 display with a 66 px status bar, the
        // crop starts at y=66 and is 1080x2274.
        bp = Bitmap.createBitmap(bitmap, 0, top, dm.widthPixels, dm.heightPixels - top)
    } else {
        bp = Bitmap.createBitmap(bitmap, 0, 0, dm.widthPixels, dm.heightPixels)
    }
    decorView.destroyDrawingCache()
    return bp
}

fun setFullScreen(activity: Activity?) {
    // requestWindowFeature must be called before the content view is set, so this belongs early in
    // onCreate.
    activity?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    activity?.window?.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}

fun setPortrait(activity: Activity?) {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun setLandscape(activity: Activity?) {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

/**
 * Takes 0 to 1 for an override; a negative value such as BRIGHTNESS_OVERRIDE_NONE makes the window
 * follow the system level again.
 */
fun Activity.adjustScreenBrightness(screenBrightness: Float) {
    val window = this.window
    val layoutParams = window.attributes
    layoutParams.screenBrightness = screenBrightness
    window.attributes = layoutParams
}


fun Activity?.useStatusFlag() {
    this?.run {
        this.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // The translucent flag is cleared because the window ignores statusBarColor while
        // FLAG_TRANSLUCENT_STATUS is set.
        setTranslucentStatusFlag(false)
        this.window.statusBarColor = Color.TRANSPARENT
    }
}


/**
 * hasTitle true sets FLAG_TRANSLUCENT_STATUS and false clears it. Other window flags are kept.
 */
fun Activity.setTranslucentStatusFlag(hasTitle: Boolean) {
    val window: Window = this.window
    val winParam: WindowManager.LayoutParams = window.attributes
    if (hasTitle) {
        winParam.flags = winParam.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    } else {
        winParam.flags =
            winParam.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
    }
    window.attributes = winParam
}

fun Activity.setDarkStatusBar() {
    var systemUiVisibilityFlags = this.window.decorView.systemUiVisibility
    // Clearing the light flag draws light status bar icons, for use on a dark bar background.
    // Other visibility flags are kept.
    systemUiVisibilityFlags =
        systemUiVisibilityFlags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv()
    this.window.decorView.systemUiVisibility = systemUiVisibilityFlags
}

fun Activity.setStatusBarColor(statusBarColor: Int) {
    this.window.statusBarColor = this.color(statusBarColor)
}


fun Activity.setStableFullScreen() {
    this.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun Activity.setLightStatusBar() {
    var systemUiVisibilityFlags = this.window.decorView.systemUiVisibility
    // Setting the light flag draws dark icons for a light bar, keeping every other visibility
    // flag.
    systemUiVisibilityFlags =
        systemUiVisibilityFlags or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    this.window.decorView.systemUiVisibility = systemUiVisibilityFlags
}
