/*
 * Asks a user who skipped sign-in to log in before using the wallet: initData fills the header,
 * sub-header and button text, and setupView wires the button so that a tap opens the login screen
 * through the activity. A loading flag set from outside lets hideLoading refill the texts once.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet

import android.os.Bundle
import android.view.View
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletSkipLoginBinding
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper

class WalletSkipLoginFragment : CustomBaseFragmentBinding<FragmentWalletSkipLoginBinding>() {
    private var loading = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_skip_login
    }

    override fun initData(bundle: Bundle?) {
        binding.headerText.setText(R.string.wallet_skip_login_txt_header)
        binding.subHeaderText.setText(R.string.wallet_skip_login_txt_sub_header)
        binding.loginButton.setText(R.string.login_btn_login)
    }

    override fun initBeforeInflate() {}

    // Reloads the screen data once if the flag was set
    fun hideLoading() {
        if (loading) {
            loading = false
            initData()
        }
    }

    /**
     * Only stores the flag; hideLoading reads it, so calling hideLoading without setting it first
     * does nothing.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun bindEvents() {}


    private fun onLoginClicked(view: View) {
        // While the helper reports no network, a tap returns with no action, so login opens only
        // when a connection is available.
        if (ErrorDialogHelper.isNetworkUnavailable(mActivity)) {
            return
        }
        mActivity.openLogin()
    }

    override fun setupView() {
        binding.loginButton.setOnClickListener { view: View -> onLoginClicked(view) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
