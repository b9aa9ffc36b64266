// Results of the social connect calls; each has an empty body, so a screen overrides only what it uses.
package com.pelleren.sdk.action.presenter.social

import com.pelleren.sdk.action.model.login.LoginModel
import com.pelleren.sdk.service.model.BzbsResponse

interface SocialConnectView {
    fun responseConnectFacebook(success: Boolean = false, response: BzbsResponse? = null, model: LoginModel? = null) {
    }

    fun responseConnectLine(success: Boolean = false, response: BzbsResponse? = null, model: LoginModel? = null) {
    }

    /**
     * model is the account as it stands after the unlink: the ids still linked.
     */
    fun responseUnlinkAccount(success: Boolean = false, response: BzbsResponse? = null, model: LoginModel.AccountModel? = null) {
    }
}
