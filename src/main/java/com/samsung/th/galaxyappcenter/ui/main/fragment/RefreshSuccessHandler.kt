package com.samsung.th.galaxyappcenter.ui.main.fragment

/**
 * Handles a successful Facebook login (the onToken side of loginFacebook; RefreshErrorHandler is its
 * onErr side).
 */
internal class RefreshSuccessHandler(
    private val fragment: HomeFragment
) : (String) -> Unit {

    /**
     * Kotlin function-type implementation that forwards to onSuccess.
     */
    override fun invoke(p1: String) {
        this.onSuccess(p1)
    }

    /**
     * The loading dialog is shown before the Facebook connect starts; responseConnectFacebook
     * dismisses it.
     */
    private fun onSuccess(accessToken: String) {
        fragment.progress.show()
        fragment.facebookConnectPresenter.callApiConnectFacebook(accessToken)
    }
}
