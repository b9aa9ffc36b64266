// Links a Facebook or LINE account to the signed-in user, or removes such a link.
package com.pelleren.sdk.action.presenter.social

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

/**
 * Defaults are read again on each call, so the current app id and stored token are used.
 */
interface SocialConnectPresenter {

    /**
     * accessToken is the Facebook access token from the Facebook login.
     */
    fun callApiConnectFacebook(accessToken: String,
                               appId: String? = BzbsInstance.instance.appId,
                               bzbsToken: String? = token)

    /**
     * idToken is the raw LINE id token from the LINE login; bzbsToken names the user to link it to.
     */
    fun callApiConnectLine(bzbsToken: String? = token,
                           idToken: String?,
                           appId: String? = BzbsInstance.instance.appId)

    /**
     * Removes the Facebook link, the LINE link, or both when both flags are set.
     */
    fun callApiUnlink(isFacebook: Boolean = false,
                      isLine: Boolean = false,
                      appId: String? = BzbsInstance.instance.appId,
                      bzbsToken: String? = token)
}
