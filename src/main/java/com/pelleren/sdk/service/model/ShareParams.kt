/*
 * Share inputs: postId and type, both starting as empty strings.
 */
package com.pelleren.sdk.service.model

class ShareParams : BaseParams() {
    var postId: String = ""
    var type: String = ""
}
