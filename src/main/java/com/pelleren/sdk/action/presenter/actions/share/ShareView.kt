/*
 * Receives share results; unlike LikeView, this method has no default body, so every implementer
 * must define it.
 */
package com.pelleren.sdk.action.presenter.actions.share

import com.pelleren.sdk.action.model.actions.ShareModel
import com.pelleren.sdk.service.model.BzbsResponse

interface ShareView {

    fun responseShare(success: Boolean = false, response: BzbsResponse? = null, model: ShareModel? = null)
}
