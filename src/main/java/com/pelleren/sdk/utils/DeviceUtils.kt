/*
 * Device and install checks on a Context. isApp synchronously looks up a package and immediately
 * passes the result to the callback on the calling thread; the Facebook, Instagram and LINE
 * helpers only supply fixed package names.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

fun Context.isApp(packageName: String, callback: (Boolean) -> Unit) {
    val isAppInstall = try {
        // A missing package throws, and the catch turns that into false. A disabled app also
        // reports false.
        val isAppActive = packageManager.getApplicationInfo(packageName, 0)
        isAppActive?.enabled ?: false
    } catch (ignore: Exception) {
        false
    }

    callback(isAppInstall)
}

fun Context.isFacebook(callback: (Boolean) -> Unit) =
    isApp("com.facebook.katana", callback)

fun Context.isInstagram(callback: (Boolean) -> Unit) =
    isApp("com.instagram.android", callback)

fun Context.isLine(callback: (Boolean) -> Unit) =
    isApp("jp.naver.line.android", callback)

@Suppress("unused")
fun isPhone(context: Context?) = if (context == null) false else
    !((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType == TelephonyManager.PHONE_TYPE_NONE)

fun isSamsung(value: Boolean = true): Boolean {
    var isSamsung = false
    try {
        isSamsung =
            ((Build.MANUFACTURER?.lowercase(Locale.getDefault()) ?: Build.BRAND?.lowercase(Locale.getDefault())) ?: "") == "samsung"
    } catch (e: Exception) {
    }
    // With value true the result is always true whatever the device; the detected value matters
    // only when false is passed.
    return if (value) value else isSamsung
}
