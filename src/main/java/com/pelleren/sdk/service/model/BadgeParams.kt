/*
 * Carries a user id, a badge-user flag and an optional group.
 */
package com.pelleren.sdk.service.model

class BadgeParams : BaseParams() {
    var userId: String = ""
    var badgeUser: Boolean = false
    var group: String? = null
}
