package com.pelleren.sdk.service.model

import android.text.TextUtils
import java.io.File

class ReplyRequestHelpParams : BaseParams() {
    var keyBuzz: String = ""
    var message: String? = null
    var image: File? = null
    var subUrl: String? = null

    // Without a message the stored row key is used; otherwise keyBuzz when a sub URL is set
    var rowKey: String? = null
        get() {
            return if (TextUtils.isEmpty(message)) {
                field
            } else {
                // TextUtils.isEmpty treats null and "" alike; with a message set, an assigned
                // rowKey is never returned.
                if (TextUtils.isEmpty(subUrl)) null else keyBuzz
            }
        }
}
