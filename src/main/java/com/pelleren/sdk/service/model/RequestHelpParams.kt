/*
 * Help-request inputs, including an optional image File; userId starts empty, and every other
 * field starts null.
 */
package com.pelleren.sdk.service.model

import java.io.File

class RequestHelpParams : BaseParams() {
    var userId: String = ""
    var message: String? = null
    var image: File? = null
    var subUrl: String? = null
    var buzzKey: String? = null
    var rowKey: String? = null
}
