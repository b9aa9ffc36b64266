/*
 * Acts as the container for the transfer steps, driven by a single isDataShow argument. When the
 * argument is true it shows the data layout and adds the step fragment as a child; otherwise that
 * layout stays hidden and no step is added. openChangeConfirmation later swaps the child in the
 * same container for the change-confirmation fragment.
 */
package com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment

import android.os.Bundle
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideOrShow
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.databinding.FragmentTransferBinding
import com.samsung.th.galaxyappcenter.util.addChildFragment
import com.samsung.th.galaxyappcenter.util.replaceChildFragment

class TransferCoinFragment : CustomBaseFragmentBinding<FragmentTransferBinding>() {

    /**
     * Missing arguments or a missing key both give false, and the value is read once and reused by
     * every isDataShow call.
     */
    private val dataShowLazy = lazy {
        arguments?.getBoolean("isDataShow", false) ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer
    }

    override fun initBeforeInflate() {}

    override fun initData(savedInstanceState: Bundle?) {
        binding.apply {
            dataShow = isDataShow()
            comingSoon.layoutTransfer.hide()
            comingSoon.textComingSoon.setText(R.string.transfer_point_txt_coming_soon)
            layoutDataShow.hideOrShow(isDataShow())
            if (isDataShow()) {
                addChildFragment(R.id.container,
                    FragmentFactory.newTransferStepFragment())
            }
        }
    }

    fun openChangeConfirmation(
        destChangeMobileNo: String,
        destChangeIdCard: String
    ) {
        // Replaces rather than adds, so the step fragment in the container is swapped out for the
        // confirmation.
        replaceChildFragment(R.id.container,
            FragmentFactory.newTransferChangeFragment(destChangeMobileNo,
                destChangeIdCard))
    }

    private fun isDataShow(): Boolean {
        return dataShowLazy.value
    }

    override fun setupView() {}

    override fun bindEvents() {}
}
