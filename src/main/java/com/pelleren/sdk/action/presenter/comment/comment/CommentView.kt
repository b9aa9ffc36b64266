/*
 * Receives list and post comment results; every parameter has a default, so failures pass only the
 * response.
 */
package com.pelleren.sdk.action.presenter.comment.comment

import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.service.model.BzbsResponse

interface CommentView {

    /**
     * haveLastRow reports whether the request carried a lastRowKey.
     */
    fun responseListComment(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<ReviewModel>? = null, haveLastRow: Boolean = false)

    fun responsePostComment(success: Boolean = false, response: BzbsResponse? = null, model: ReviewModel? = null)
}
