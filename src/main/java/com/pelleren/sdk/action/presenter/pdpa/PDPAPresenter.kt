package com.pelleren.sdk.action.presenter.pdpa

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

interface PDPAPresenter {
    /**
     * marketingOption may be null and is passed to the request params as given.
     */
    fun callApiConsent(appId: String? = BzbsInstance.instance.appId,
                       bzbsToken: String? = token,
                       termandcondition: String,
                       dataprivacy: String,
                       marketingOption: Int?)

    /**
     * Compares the PDPA versions the signed-in user accepted with the current ones (saved from the
     * last login or resume); the answer goes to the view's responseCheckPdpa. Sends nothing.
     */
    fun checkPdpa()
}
