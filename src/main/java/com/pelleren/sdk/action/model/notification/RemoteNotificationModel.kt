/*
 * Carries one remote notification as mutable nullable strings mirroring the RemoteNotiCons keys;
 * the notification type defaults to CAMPAIGN when none is given.
 */
package com.pelleren.sdk.action.model.notification

class RemoteNotificationModel(
    var id: String? = null,
    var type: String? = null,
    var message: String? = null,
    var url: String? = null,
    var buzzKey: String? = null,
    var issuer: String? = null,
    var stamp: String? = null,
    var stampId: String? = null,
    var remoteNotificationType: RemoteNotificationType = RemoteNotificationType.CAMPAIGN,
    var agencyId: String? = null,
    var package_no: String? = null
)
