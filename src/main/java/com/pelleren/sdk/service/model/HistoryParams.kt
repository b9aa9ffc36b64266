/*
 * Paging, date range, sub-URL and config values; top and skip stay null unless set.
 */
package com.pelleren.sdk.service.model

class HistoryParams : BaseParams() {
    var top: Int? = null
    var skip: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var subUrl: String? = null
    var config: String = ""
}
