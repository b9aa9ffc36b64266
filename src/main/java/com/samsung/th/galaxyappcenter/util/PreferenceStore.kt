// The device ids the app identifies itself with: the primary id (the IMEI) and the fallback id (the Android id) used when the primary one is empty.
package com.samsung.th.galaxyappcenter.util

import android.content.Context
import com.pelleren.sdk.utils.getAndroidId
import com.pelleren.sdk.utils.getImei

class PreferenceStore(private val context: Context?) {

    /** The IMEI (the device's own id when telephony gives none); "" without a context. */
    fun primaryId(): String = getImei(context)

    /** The Android id, sent when the primary id is empty. */
    fun fallbackId(): String = getAndroidId(context)
}
