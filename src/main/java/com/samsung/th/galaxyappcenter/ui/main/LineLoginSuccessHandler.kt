package com.samsung.th.galaxyappcenter.ui.main

import com.pelleren.sdk.action.model.login.LineLoginModel
import com.pelleren.sdk.action.pref.token
import com.linecorp.linesdk.LineIdToken

internal class LineLoginSuccessHandler(private val activity: MainActivity) : (LineLoginModel, LineIdToken?) -> Unit {
    /**
     * The token comes from the imported pref, not from lineLoginModel. The profile is null when no
     * id token arrives.
     */
    fun loginWithLine(lineLoginModel: LineLoginModel, lineIdToken: LineIdToken?) {
        activity.loadingDialog.show()
        activity.walletPresenter.loginWithLine(
            lineToken = token,
            lineProfile = lineIdToken?.f()
        )
    }

    override fun invoke(lineLoginModel: LineLoginModel, lineIdToken: LineIdToken?) {
        loginWithLine(lineLoginModel, lineIdToken)
    }
}
