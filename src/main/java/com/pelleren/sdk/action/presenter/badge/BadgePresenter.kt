/*
 * Declares the badge API calls, whose defaults take the app id from the shared instance (empty if
 * null) and credentials from stored prefs.
 */
package com.pelleren.sdk.action.presenter.badge

import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface BadgePresenter {
    /**
     * A null login leaves userId null, which the implementation sends as "me".
     */
    fun  callApiBadge(appId:String =BzbsInstance.instance.appId ?: "",bzbsToken:String = token ,userId:String? = login?.userId,group: String? = null)
    fun  callApiBadgeUser(appId:String =BzbsInstance.instance.appId ?: "",bzbsToken:String = token,group: String? = null)
}
