package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.pelleren.sdk.action.model.login.LineLoginModel
import com.pelleren.sdk.action.pref.token
import com.linecorp.linesdk.LineIdToken

/**
 * Handles a successful Line login result.
 */
internal class LineLoginSuccessHandler(
    private val fragment: HomeFragment
) : (LineLoginModel, LineIdToken?) -> Unit {

    override fun invoke(p1: LineLoginModel, p2: LineIdToken?) {
        this.onLineLoginSuccess(p1, p2)
    }

    /**
     * The login model is not read; idToken is the ID token's raw string, or null when no ID token
     * is given.
     */
    private fun onLineLoginSuccess(
        lineLoginModel: LineLoginModel,
        idToken: LineIdToken?
    ) {
        fragment.progress.show()
        fragment.lineConnectPresenter.callApiConnectLine(
            bzbsToken = token,
            idToken = idToken?.getRawString()
        )
    }
}
