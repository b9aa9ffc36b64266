/*
 * Declares the four wallet card requests a presenter can issue: load, create, check a code's
 * status and get a pay code. Kotlin evaluates the appId and walletToken defaults at each call, so
 * callers that leave them out get the values current at that moment.
 */
package com.pelleren.sdk.action.presenter.wallet.card

import com.pelleren.sdk.action.pref.wToken
import com.pelleren.sdk.service.BzbsInstance

interface WalletCardPresenter {

    fun callApiLoadCard(eWalUrl: String, appId: String? = BzbsInstance.instance.appId, walletToken: String? = wToken, cardMode: CardMode = CardMode.User, issuer: String, cardType: String = "wallet")
    fun callApiCreateCard(eWalUrl: String, appId: String? = BzbsInstance.instance.appId, walletToken: String? = wToken, imei: String, issuer: String, carrier: String? = null, subUrl: String? = null)
    fun callApiCheckStatus(eWalUrl: String, appId: String? = BzbsInstance.instance.appId, walletToken: String? = wToken, code: String)
    fun callApiPayCode(eWalUrl: String, appId: String? = BzbsInstance.instance.appId, walletToken: String? = wToken, cardId: String, macAddress: String, mode: String = "wallet")

}
