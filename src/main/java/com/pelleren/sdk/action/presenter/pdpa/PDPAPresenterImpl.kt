package com.pelleren.sdk.action.presenter.pdpa

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.PDPAParams

/**
 * This presenter takes no view and the consent call is sent with only a context, so nothing
 * reports its outcome back to the caller.
 */
class PDPAPresenterImpl(private val context: Context) : PDPAPresenter {

    override fun callApiConsent(appId: String?,
                                               bzbsToken: String?,
                                               termandcondition: String,
                                               dataprivacy: String,
                                               marketingOption: Int?) {
        BzbsInstance.pdpa().params(PDPAParams().apply {
            this.termandcondition = termandcondition
            this.dataprivacy = dataprivacy
            this.bzbsToken = bzbsToken
            this.marketingoption = marketingOption
        }).callback(context)
    }

}
