package com.pelleren.sdk.action.presenter.help.req_help_reply

import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.service.model.BzbsResponse

/**
 * noRowKey is true when the replies request went out with a null or empty row key.
 */
interface ReplyRequestHelpView {
    /**
     * Loaded user's request comment and reply comment though item with list format.
     */
    fun responseReplyRequestHelp(success: Boolean=false, response: BzbsResponse? = null, result: ArrayList<RequestHelpModel>? = null,noRowKey:Boolean=false)
    /**
     * Result of posting a reply.
     */
    fun responsePostReplyRequestHelp(success: Boolean=false, response:BzbsResponse? = null, result:RequestHelpModel? = null)
}
