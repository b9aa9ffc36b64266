// Start-up presenter: the version check through the Resume service, parsed into the PDPA versions.
package com.pelleren.sdk.action.presenter.pdpa

import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.ResumeParams
import com.samsung.th.galaxyappcenter.model.AppPDPAModel

/**
 * The resume request without a token is the plain version check, whose answer carries the
 * "termandcondition" and "dataprivacy" versions.
 */
class SplashPresenterImpl(private val context: Context, private val view: SplashView? = null) : SplashPresenter {

    override fun start(appId: String?) {
        BzbsInstance.resume().params(ResumeParams().apply {
            this.appId = appId
            bzbsToken = null
        }).callback(context, object : Response<AppPDPAModel>() {

            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.onPdpaLoaded(null, response)
            }

            override fun onSuccessfully(response: BzbsResponse, result: AppPDPAModel?) {
                view?.onPdpaLoaded(result, response)
            }
        }, AppPDPAModel::class.java)
    }
}
