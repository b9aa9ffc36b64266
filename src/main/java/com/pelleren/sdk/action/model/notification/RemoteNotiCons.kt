/*
 * Holds the string keys, each starting with "@:", that name a remote notification's fields such as
 * id, type, message, url and package number.
 */
package com.pelleren.sdk.action.model.notification

object RemoteNotiCons {
    val KEY_ID : String = "@:id"
    val KEY_TYPE : String = "@:type"
    val KEY_AGENCY : String = "@:agency"
    val KEY_MESSAGE : String = "@:message"
    val KEY_URL : String = "@:url"
    val KEY_STAMP : String = "@:stamp"
    val KEY_STAMP_ID : String = "@:stamp_id"
    val KEY_ISSUER : String = "@:issuer"
    val KEY_BUZZ_KEY : String = "@:buzz_key"
    val KEY_NOTI_TYPE : String = "@:noti_type"
    val KEY_PACKAGE_NO : String = "@:package_no"
}
