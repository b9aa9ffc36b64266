/*
 * Container screen for shipping addresses. initData sets the window background. loadData puts the
 * logo in the toolbar and places one ShippingAddrFragment in R.id.container. Changes in
 * connectivity reported through onChanged update the txtInternet status text.
 */
package com.samsung.th.galaxyappcenter.ui.shipping_address

import android.os.Bundle
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.ui.shipping_address.fragment.ShippingAddrFragment
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.newShippingAddrFragment
import com.samsung.th.galaxyappcenter.util.replaceFragment
import com.samsung.th.galaxyappcenter.util.setInternetStatus
import com.samsung.th.galaxyappcenter.databinding.ActivityContainerBinding

class ShippingAddrActivity : CustomBaseActivityBinding<ActivityContainerBinding>() {

    /**
     * Created once, when the activity instance is created; loadData places this same instance in
     * the container.
     */
    private val shippingAddrFragment: ShippingAddrFragment  = newShippingAddrFragment()

    override fun afterCreate() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        setWindowBackgroundColor(R.color.windowBackground)

    }

    override fun initHelpers() {

    }

    override fun loadData() {
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, baseActivity)

        replaceFragment(R.id.container, shippingAddrFragment)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun setupView() {

    }

    /**
     * The base class handles the change first, and then the internet status text shows the new
     * connected state.
     */
    override fun onChanged(connected: Boolean) {
        super.onChanged(connected)
        binding.txtInternet.setInternetStatus(connected)
    }
}
