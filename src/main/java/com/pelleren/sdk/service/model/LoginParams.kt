/*
 * Device, contact and notification values in an open class for subclassing; both notification
 * flags default to true.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

open class LoginParams : BaseParams() {
    var device_noti_enable: Boolean = true
    var deviceToken: String? = null
    var macAddress: String? = null
    var carrier: String? = null
    /**
     * Optional extra HTTP params, null by default.
     */
    var params: HttpParams? = null
    var prefix: String? = null
    var contactNumber: String? = null
    var uuid: String? = null
    var notification: Boolean = true
    var sponsorId: String? = null
    var useVersion: Boolean = false
    var subUrl: String? = null
    /**
     * Holds "manual" unless reassigned.
     */
    var transfer_points: String = "manual"
}
