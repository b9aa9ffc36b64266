package com.pelleren.sdk.action.presenter.pdpa

import android.content.Context
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getVersion
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.PDPAParams

/**
 * The consent call is sent with only a context, so nothing reports its outcome back to the caller;
 * the optional view hears only the version check.
 */
class PDPAPresenterImpl(private val context: Context, private val view: PDPAView? = null) : PDPAPresenter {

    override fun callApiConsent(appId: String?,
                                               bzbsToken: String?,
                                               termandcondition: String,
                                               dataprivacy: String,
                                               marketingOption: Int?) {
        BzbsInstance.pdpa().params(PDPAParams().apply {
            this.appId = appId
            this.termandcondition = termandcondition
            this.dataprivacy = dataprivacy
            this.bzbsToken = bzbsToken
            this.marketingoption = marketingOption
        }).callback(context)
    }

    /**
     * Without a stored login or version there is nothing to compare, and the user counts as
     * up to date.
     */
    override fun checkPdpa() {
        val login = getLogin()
        val version = getVersion()
        val upToDate = login == null || version == null ||
                (login.termAndCondition == version.termAndCondition && login.dataPrivacy == version.dataPrivacy)
        view?.responseCheckPdpa(upToDate, version?.termAndCondition, version?.dataPrivacy)
    }

}
