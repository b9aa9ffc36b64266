/*
 * Review-reply inputs; buzzKey starts empty, and the other four fields start null.
 */
package com.pelleren.sdk.service.model

class ReplyReviewParams : BaseParams() {
    var buzzKey: String = ""
    var campaignId: String? = null
    var message: String? = null
    var rowKey: String? = null
    var subUrl: String? = null
}
