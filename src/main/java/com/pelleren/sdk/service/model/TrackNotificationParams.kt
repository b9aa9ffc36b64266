/*
 * Notification-tracking inputs; id and type are optional constructor arguments defaulting to null.
 */
package com.pelleren.sdk.service.model

class TrackNotificationParams(var id: String? = null, var type: String? = null) : BaseParams()
