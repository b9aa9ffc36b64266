/*
 * Session-resume inputs with device identifiers and tokens; transfer_points defaults to "manual"
 * and both notification flags default to true.
 */
package com.pelleren.sdk.service.model

class ResumeParams : BaseParams() {
    var uuid: String? = null
    var fbToken: String? = null
    var deviceToken: String? = null
    var macAddress: String? = null
    var transfer_points: String = "manual"
    var device_noti_enable:Boolean = true
    var notification:Boolean = true
    var subUrl: String? = null
    var prefix: String? = null
}
