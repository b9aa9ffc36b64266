/*
 * Mutable holder of place-search inputs; only distance (1000) and mode ("nearby") start with
 * non-empty defaults, others start null or empty.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class PlaceParams : BaseParams() {
    var locationId: String? = null
    var agencyId: String = ""
    var category: String? = null
    var center: String = ""
    var distance: Int = 1000
    var top: String = ""
    var province_code: String? = null
    var mode: String? = "nearby"
    var customParams: HttpParams? = null
}
