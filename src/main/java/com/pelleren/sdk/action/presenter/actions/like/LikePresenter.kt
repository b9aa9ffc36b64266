/*
 * Declares two like or unlike requests, one keyed by campaignId and one by buzzKey; appId and
 * token defaults are read again at each call that omits them.
 */
package com.pelleren.sdk.action.presenter.actions.like

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface LikePresenter {

    fun callApiLike(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        campaignId: String,
        isLike: Boolean = true
    )

    fun callApiLikeChat (
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        buzzKey: String,
        isLike: Boolean = true
    )
}
