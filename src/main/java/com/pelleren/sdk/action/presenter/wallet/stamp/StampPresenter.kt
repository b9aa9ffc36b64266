/*
 * Declares the stamp list and profile calls. appId and walletToken default to BzbsInstance's appId
 * and wToken, which are read again on each call, so callers may pass only the URL and ids.
 */
package com.pelleren.sdk.action.presenter.wallet.stamp

import com.pelleren.sdk.action.pref.wToken
import com.pelleren.sdk.service.BzbsInstance

interface StampPresenter {
    fun callApiStampList(    // call api
        eWalUrl: String,
        appId: String? = BzbsInstance.instance.appId,
        walletToken: String? = wToken
    )

    fun callApiStampProfile(    // call api
        eWalUrl: String,
        appId: String? = BzbsInstance.instance.appId,
        walletToken: String? = wToken,
        cardId: String,
        stampId: String
    )

}
