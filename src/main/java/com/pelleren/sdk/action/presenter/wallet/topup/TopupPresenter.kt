package com.pelleren.sdk.action.presenter.wallet.topup

import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance

/**
 * Top-up calls, sent with the login token to campaign/{campaignId}/topup (or path). dest names
 * where the money goes: "mobile" (phone top-up), "tmn" (e-wallet) or "bank".
 */
interface TopupPresenter {
    fun callApiTopup(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, campaignId: String, cardId: String, otp: String, refCode: String, contactNumber: String, dest: String = "mobile", path: String? = null)
    fun callApiTopupBank(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, campaignId: String, cardId: String, otp: String, refCode: String, bankAccountNo: String, bankAccountName: String, bankCode: String, contactNumber: String, dest: String = "bank", path: String? = null)
    fun callApiTopupWallet(appId: String? = BzbsInstance.instance.appId, bzbsToken: String? = token, campaignId: String, cardId: String, otp: String, refCode: String, contactNumber: String, dest: String = "tmn", path: String? = null)
}
