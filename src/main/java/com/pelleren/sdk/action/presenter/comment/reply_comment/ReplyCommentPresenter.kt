/*
 * Declares the reply-comment requests a caller can make: plain paged listing, a two-step module
 * listing, and posting a reply directly or through a module path. App id and token default to the
 * shared instance's app id and the stored token.
 */
package com.pelleren.sdk.action.presenter.comment.reply_comment

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface ReplyCommentPresenter {
    fun callApiListReplyComment(appId: String? = BzbsInstance.instance.appId, tokenBzbs: String? = token, buzzKey: String, lastRowKey: String? = null)

    fun callApiModuleListReplyInitial(appId: String? = BzbsInstance.instance.appId, tokenBzbs: String? = token, buzzKey: String, campaignId: String, subUrl : String? = "modules/samsung/campaign/buzz")
    /**
     * The initial and load-more calls default to different module sub-paths, so callers that rely
     * on defaults hit two endpoints.
     */
    fun callApiModuleListReplyLoadMore(appId: String? = BzbsInstance.instance.appId, tokenBzbs: String? = token, buzzKey: String, campaignId: String, subUrl : String? = "modules/samsung/campaign/comments")

    fun callApiPostReplyComment(appId: String? = BzbsInstance.instance.appId, tokenBzbs: String? = token, buzzKey: String,message: String)
    fun callApiModulePostReplyComment(appId: String? = BzbsInstance.instance.appId, tokenBzbs: String? = token, buzzKey: String, campaignId: String? = null, message: String, subUrl : String? = "modules/samsung/campaign/comments")
}
