/*
 * Declares the calls a help screen makes to fetch a help code, send a help request and load
 * earlier requests. Their results arrive on RequestHelpView. Defaults are read at each call: appId
 * comes from the shared BzbsInstance, the token from the stored pref and userId from the logged-in
 * user.
 */
package com.pelleren.sdk.action.presenter.help.req_help

import com.pelleren.sdk.action.model.request_help.RequestHelpInformation
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import java.io.File

interface RequestHelpPresenter {
    fun callApiHelpCode(appId: String? = BzbsInstance.instance.appId,
                        bzbsToken: String? = token)
    fun callApiPostRequestHelp(appId: String? = BzbsInstance.instance.appId,
                               bzbsToken: String? = token,
                               userId: String = login?.userId ?: "",
                               message: String,
                               file: File? = null,
                               information: RequestHelpInformation? = null,
                               subUrl: String? = null,
                               locale: String? = null)

    fun callApiRequestHelp(appId: String? = BzbsInstance.instance.appId,
                           bzbsToken: String? = token,
                           userId: String = login?.userId ?: "",
                           rowKey: String? = null,
                           removeInformation: Boolean = false)

    /**
     * Differs from the overload above only by subUrl and locale. The implementation routes that
     * overload here with both set to null.
     */
    fun callApiRequestHelp(appId: String? = BzbsInstance.instance.appId,
                           bzbsToken: String? = token,
                           userId: String = login?.userId ?: "",
                           rowKey: String? = null,
                           removeInformation: Boolean = false,
                           subUrl: String? = null,
                           locale: String? = null)
}
