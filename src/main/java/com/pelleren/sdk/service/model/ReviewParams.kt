/*
 * Review inputs with an optional image File and rating; campaignId starts empty, and everything
 * else starts null, lastRowKey included.
 */
package com.pelleren.sdk.service.model

import java.io.File

class ReviewParams : BaseParams() {
    var rowKey: String? = null
    var campaignId: String = ""
    var message: String? = null
    var sticker: String? = null
    var rating: Int? = null
    var image: File? = null
    var subUrl: String? = null
    var lastRowKey: String? = null
}
