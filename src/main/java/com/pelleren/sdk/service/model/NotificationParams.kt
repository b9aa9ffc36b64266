/*
 * Sort order defaulting to "createdate_desc", plus optional row keys.
 */
package com.pelleren.sdk.service.model

class NotificationParams: BaseParams() {
    var sortBy: String = "createdate_desc"
    var rowKeys: String? = null
}
