// Consent presenter: the consents through the Consent service, the login check through VerifyAuthentication.
package com.pelleren.sdk.action.presenter.pdpa

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ConsentParams
import com.pelleren.sdk.service.service.pdpa.Consent
import com.samsung.th.galaxyappcenter.model.ConsentData

/**
 * With no view, the requests still run and their results are dropped.
 */
class ConsentPresenterImpl(private val context: Context, private val view: ConsentView? = null) : ConsentPresenter {

    /**
     * Does not set save, unlike callApiSaveConsent; only the app id and token are sent, and the
     * answer goes to onDataLoaded.
     */
    override fun loadConsent(appId: String?, bzbsToken: String?) {
        Consent.instance().params(ConsentParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context, object : Response<ConsentData>() {

            override fun onFailure(response: BzbsResponse?) {
                // super.onFailure runs the base Response handling first; after that the view gets
                // false and a null model.
                super.onFailure(response)
                view?.onDataLoaded(false, response, null)
            }

            // result may be null even on success and is passed to the view as it is.
            override fun onSuccessfully(response: BzbsResponse, result: ConsentData?) {
                view?.onDataLoaded(true, response, result)
            }
        }, ConsentData::class.java)
    }

    override fun callApiSaveConsent(consentData: ConsentData, appId: String?, bzbsToken: String?) {
        Consent.instance().params(ConsentParams().apply {
            // save = true is what separates this request from loadConsent on the shared Consent
            // call. The three consent values are read from consentData when the params are built.
            save = true
            personalInfo = consentData.personalInfo
            marketing = consentData.marketing
            thirdParty = consentData.thirdParty
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context, object : Response<ConsentData>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.onConsentSaved(false, response, null)
            }

            override fun onSuccessfully(response: BzbsResponse, result: ConsentData?) {
                view?.onConsentSaved(true, response, result)
            }
        }, ConsentData::class.java)
    }

    override fun callApiCheckLogin(appId: String?, bzbsToken: String?) {
        // Uses plain BaseParams and a ResponseListener with no parsed model, so the view gets only
        // the success flag and the raw response.
        BzbsInstance.verifyAuth().params(BaseParams().apply {
            this.appId = appId
            this.bzbsToken = bzbsToken
        }).callback(context, object : ResponseListener() {

            // For a login check the view learns only pass or fail; there is no model to pass on.
            override fun onFailure(response: BzbsResponse?) {
                view?.responseCheckLogin(false, response)
            }

            override fun onSuccessfully(response: BzbsResponse) {
                view?.responseCheckLogin(true, response)
            }
        })
    }
}
