// This device's identity for the API: its id and its push (FCM) token.
package com.samsung.th.galaxyappcenter.utils

import android.content.Context
import com.pelleren.sdk.action.pref.getTokenFCM
import com.pelleren.sdk.utils.getUUID

class DeviceInfo(private val context: Context) {

    /** The device's ANDROID_ID. */
    val deviceId: String get() = getUUID(context)

    /** The FCM token stored when Firebase issued it; "" before that. */
    val deviceToken: String? get() = getTokenFCM()
}
