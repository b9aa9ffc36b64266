/*
 * Shows a fixed coming-soon panel for the wallet tab: when the base class calls initData, the
 * header and the included panel's text are filled from string resources and the panel's image is
 * hidden. No events are bound, and the other lifecycle hooks add nothing.
 */
package com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet

import android.os.Bundle
import com.pelleren.sdk.utils.hide
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.databinding.FragmentWalletComingSoonBinding

class WalletComingSoonFragment : CustomBaseFragmentBinding<FragmentWalletComingSoonBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet_coming_soon
    }

    override fun initData(bundle: Bundle?) {
        showComingSoonContent()
    }

    fun showComingSoonContent() {
        binding.headerText.setText(R.string.tab_wallet_login_txt_header)
        binding.includedComingSoon.comingSoonImage.hide()
        binding.includedComingSoon.comingSoonText.setText(R.string.tab_wallet_login_txt_coming_soon)
    }

    override fun initBeforeInflate() {}
    override fun bindEvents() {
    }
    override fun setupView() {
    }
    override fun onDestroyView() { super.onDestroyView()  }
}
