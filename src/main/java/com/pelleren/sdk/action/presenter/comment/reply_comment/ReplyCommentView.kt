/*
 * Receives reply-comment outcomes from the presenter; the defaults let failure paths pass only the
 * response, leaving success false, list or model null, and hasMore false.
 */
package com.pelleren.sdk.action.presenter.comment.reply_comment

import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ReplyCommentView {

    fun responseListReplyComment(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<ReviewModel>? = null, hasMore : Boolean = false)

    fun responsePostReplyComment(success: Boolean = false, response: BzbsResponse? = null, model: ReviewModel? = null)

}
