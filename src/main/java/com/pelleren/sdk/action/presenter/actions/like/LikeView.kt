/*
 * Receives like results; both methods have empty default bodies, so an implementer overrides only
 * the one it needs and the other is ignored.
 */
package com.pelleren.sdk.action.presenter.actions.like

import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.actions.ReviewLikeModel
import com.pelleren.sdk.service.model.BzbsResponse

interface LikeView {

    fun responseLike(success: Boolean = false, response: BzbsResponse? = null, model: LikeModel? = null){}

    fun responseReviewLike(success: Boolean = false, response: BzbsResponse? = null, model: ReviewLikeModel? = null){}
}
