/*
 * Declares the profile operations a caller can start: changing the mobile number, setting the
 * language, toggling notifications, and fetching or updating the profile. Every method defaults
 * its app id to the shared BzbsInstance value and its token to the stored token, so callers
 * usually pass only the data for that operation.
 */
package com.pelleren.sdk.action.presenter.profile

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.ChangeMobileParams
import com.pelleren.sdk.service.model.ProfileParams

interface ProfilePresenter {


    fun callApiChangeMobileNumber(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        params: ChangeMobileParams
    )

    /**
     * The locale defaults to the string "1033" when the caller gives none.
     */
    fun callApiLanguage(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        locale: String = "1033"
    )

    fun callApiNotification(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        notification: Boolean = true
    )

    fun callApiProfile(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        subUrl: String? = null
    )

    fun callApiUpdateProfile(
        appId: String? = BzbsInstance.instance.appId,
        bzbsToken: String? = token,
        params: ProfileParams
    )

}
