/*
 * Exposes app, device and locale details drawn from one Android Context through a single object,
 * so callers can hold a ContextProvider instead of calling the utils helpers themselves. Each
 * method forwards straight to a utils helper, either as a plain function taking the context or as
 * a Context extension.
 */
package com.pelleren.sdk

import android.content.Context

import com.pelleren.sdk.utils.getAppName
import com.pelleren.sdk.utils.getAppVersionCode
import com.pelleren.sdk.utils.getAppVersionNumber
import com.pelleren.sdk.utils.getCarrierName
import com.pelleren.sdk.utils.getImei
import com.pelleren.sdk.utils.getMacAddress
import com.pelleren.sdk.utils.getUUID
import com.pelleren.sdk.utils.isDebug
import com.pelleren.sdk.utils.isRelease
import com.pelleren.sdk.utils.isThai

/**
 * Wraps the Context helpers of utils as instance methods; every call reads the value again from
 * the context rather than caching it.
 */
class ContextProvider(private val context: Context) {

    fun appName(): String {
        return getAppName(context)
    }

    fun carrierName(): String {
        return context.getCarrierName()
    }

    fun imei(): String {
        return getImei(context)
    }

    fun isDebug(): Boolean {
        return context.isDebug()
    }

    fun isRelease(): Boolean {
        return context.isRelease()
    }

    /**
     * Returns the string "1054" when isThai reports true for the context and "1033" in every other
     * case, always as text rather than a number.
     */
    fun locale(): String {
        return if (context.isThai()) "1054" else "1033"
    }

    fun macAddress(): String {
        return getMacAddress(context)
    }

    fun uuid(): String {
        return getUUID(context)
    }

    fun versionCode(): String {
        return getAppVersionCode(context)
    }

    fun versionName(): String {
        return getAppVersionNumber(context)
    }

}
