package com.samsung.th.galaxyappcenter.ui.main

import com.pelleren.sdk.action.model.login.LineLoginModel
import com.pelleren.sdk.action.pref.token
import com.linecorp.linesdk.LineIdToken

internal class LineLoginSuccessHandler(private val activity: MainActivity) : (LineLoginModel, LineIdToken?) -> Unit {
    /**
     * The token comes from the imported pref, not from lineLoginModel. The id token is null when no
     * id token arrives.
     */
    fun loginWithLine(lineLoginModel: LineLoginModel, lineIdToken: LineIdToken?) {
        activity.progress.show()
        activity.walletPresenter.callApiConnectLine(
            bzbsToken = token,
            idToken = lineIdToken?.getRawString()
        )
    }

    override fun invoke(lineLoginModel: LineLoginModel, lineIdToken: LineIdToken?) {
        loginWithLine(lineLoginModel, lineIdToken)
    }
}
