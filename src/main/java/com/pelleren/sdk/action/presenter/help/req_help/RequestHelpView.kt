/*
 * Receives the presenter's results, with one method per API call. On failure the presenter passes
 * only success false and the response, which leaves model or list null and hasRowKey false.
 */
package com.pelleren.sdk.action.presenter.help.req_help

import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.service.model.BzbsResponse

interface RequestHelpView {
    fun responseHelpCode(success: Boolean = false, response: BzbsResponse? = null, model: HelpCodeModel? = null)
    fun responsePostRequestHelp(success: Boolean = false, response: BzbsResponse? = null, model: RequestHelpModel? = null)
    fun responseRequestHelp(success: Boolean = false, response: BzbsResponse? = null, list: java.util.ArrayList<RequestHelpModel>? = null, hasRowKey: Boolean = false)
}
