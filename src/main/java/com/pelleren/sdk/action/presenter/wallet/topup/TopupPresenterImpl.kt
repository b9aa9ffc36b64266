/*
 * Sends top-up requests through BzbsInstance.topup() and reports every outcome to the optional
 * TopupView through responseTopup. callApiTopup only passes its arguments on to
 * callApiTopupWallet, while callApiTopupBank builds the same TopupParams plus bank account fields.
 * Both paths use one callback shape: success gives success = true and the parsed TopupModel, and
 * failure runs the base handler and then sends only the response. Because of this, the view cannot
 * tell from the callback which kind of top-up finished.
 */
package com.pelleren.sdk.action.presenter.wallet.topup

import android.content.Context
import com.pelleren.sdk.action.model.wallet.topup.TopupModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.wallet.TopupParams

class TopupPresenterImpl(private val context: Context,
                         private val presenterView: TopupView? = null) : TopupPresenter {

    /**
     * Forwards every argument unchanged and in the same order, so a plain top-up and a wallet
     * top-up send identical params.
     */
    override fun callApiTopup(appId: String?, bzbsToken: String?, campaignId: String, walletCardId: String, otp: String, refcode: String, contactNumber: String, dest: String, subUrl: String?) {
        callApiTopupWallet(appId, bzbsToken, campaignId, walletCardId, otp, refcode, contactNumber, dest, subUrl)
    }

    /**
     * bankAccountNo comes before bankAccountName in the argument list, and both are Strings, so
     * swapped arguments still compile and go out in the wrong fields. The three bank fields are
     * the only params this path adds.
     */
    override fun callApiTopupBank(appId: String?, bzbsToken: String?, campaignId: String, walletCardId: String, otp: String, refcode: String, bankAccountNo: String, bankAccountName: String, bankCode: String, contactNumber: String, dest: String, subUrl: String?) {
        val apiTopup = BzbsInstance.topup()
        val params = TopupParams()
        params.appId = appId
        params.bzbsToken = bzbsToken
        params.campaignId = campaignId
        params.walletcard = walletCardId
        params.otp = otp
        params.refcode = refcode
        params.bank_account_name = bankAccountName
        params.bank_account_no = bankAccountNo
        params.bank_code = bankCode
        params.dest = dest
        params.contact_number = contactNumber
        params.subUrl = subUrl
        apiTopup.params(params)
                .callback(context, object : Response<TopupModel>() {
                    override fun onFailure(response: BzbsResponse?) {
                        super.onFailure(response)
                        presenterView?.responseTopup(response = response)
                    }

                    override fun onSuccessfully(response: BzbsResponse, model: TopupModel?) {
                        presenterView?.responseTopup(success = true, response = response, model = model)
                    }
                }, TopupModel::class.java)
    }

    override fun callApiTopupWallet(appId: String?, bzbsToken: String?, campaignId: String, walletCardId: String, otp: String, refcode: String, contactNumber: String, dest: String, subUrl: String?) {
        val apiTopup = BzbsInstance.topup()
        val params = TopupParams()
        params.appId = appId
        params.bzbsToken = bzbsToken
        params.campaignId = campaignId
        // Unlike the bank path, no bank_* fields are set here, so they keep whatever value
        // TopupParams starts with.
        params.walletcard = walletCardId
        params.contact_number = contactNumber
        params.otp = otp
        params.refcode = refcode
        params.dest = dest
        params.subUrl = subUrl
        apiTopup.params(params)
                .callback(context, object : Response<TopupModel>() {
                    override fun onFailure(response: BzbsResponse?) {
                        super.onFailure(response)
                        presenterView?.responseTopup(response = response)
                    }

                    override fun onSuccessfully(response: BzbsResponse, model: TopupModel?) {
                        presenterView?.responseTopup(success = true, response = response, model = model)
                    }
                }, TopupModel::class.java)
    }
}
