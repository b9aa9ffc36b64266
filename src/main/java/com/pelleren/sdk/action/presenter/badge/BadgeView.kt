/*
 * Callback for badge results; the empty default body makes overriding optional.
 */
package com.pelleren.sdk.action.presenter.badge

import com.pelleren.sdk.action.model.badge.BadgeModel
import com.pelleren.sdk.service.model.BzbsResponse
import java.util.ArrayList

interface BadgeView {
    fun responseBadge(isSuccess:Boolean = false, response: BzbsResponse?=null, body: ArrayList<BadgeModel>?=null) {}
}
