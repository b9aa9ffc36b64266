/*
 * Declares a share request for a post; an omitted appId or token is read at each call.
 */
package com.pelleren.sdk.action.presenter.actions.share

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface SharePresenter {

    fun callApiShare(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        postId: String,
        type: String
    )
}
