package com.pelleren.sdk.action.model.request_help

/**
 * Who sends a help ticket or reply; the help presenters append the non-null fields (UserId, Name,
 * Surname, IMEI) under the message.
 */
class RequestHelpInformation(
    var userId: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var imei: String? = null
)
