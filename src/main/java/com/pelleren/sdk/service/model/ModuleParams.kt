/*
 * Holds a URL path with optional multipart files, query params, a JSON body, or a single image
 * file paired with a string.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpParamsFile
import java.io.File

class ModuleParams : BaseParams() {
    var multipartFiles: HttpParamsFile? = null

    var params: HttpParams? = null
    var jsonBody: String? = null
    var imageFile: Pair<String, File>? = null

    var urlPath: String = ""
}
