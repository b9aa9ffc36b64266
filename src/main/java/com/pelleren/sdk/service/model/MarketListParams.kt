/*
 * Search, filter and paging values for a list request, with optional extra HTTP params.
 */
package com.pelleren.sdk.service.model

import com.pelleren.sdk.service.http.HttpParams

class MarketListParams : BaseParams() {
    var keyword: String? = null
    var sponsorId: String? = null
    var categoryId: String? = null
    var locationAgencyId: String? = null
    var center: String? = null
    var config: String = ""
    var top: Int? = null
    var sortby: String? = null
    /**
     * Non-null and starting at 0, while top stays null unless set.
     */
    var skip: Int = 0
    var forceCache: Boolean? = null
    var startDate: String? = null
    var tag: String? = null
    var hashTag: String? = null
    var params: HttpParams? = null
    var minpoints: String? = null
    var maxpoints: String? = null
    /**
     * Declared val with an initializer, so it is always true.
     */
    val byConfig: Boolean = true
}
