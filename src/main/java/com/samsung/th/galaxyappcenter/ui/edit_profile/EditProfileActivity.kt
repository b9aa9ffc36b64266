package com.samsung.th.galaxyappcenter.ui.edit_profile

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.ui.edit_profile.fragment.EditProfileFragment
import com.samsung.th.galaxyappcenter.databinding.ActivityEditProfileBinding
import com.samsung.th.galaxyappcenter.util.addFragment
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.setInternetStatus

class EditProfileActivity : CustomBaseActivityBinding<ActivityEditProfileBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    private var fragment: Fragment? = null

    override fun initHelpers() {}

    override fun initData(bundle: Bundle?) {
        setWindowBackgroundColor(R.color.windowBackground)
    }

    override fun setupView() {}

    override fun afterCreate() {}

    override fun loadData() {
        ImageLoader.loadLogo(binding.toolbarMain.imageViewLogo, this)

        // If the extras give no fragment, nothing is added and fragment stays null.
        fragment = FragmentFactory.fromArguments(intent.extras)
        fragment?.let {
            addFragment(R.id.container, it)
        }
    }

    override fun onBackPressed() {
        // isUpdate is false unless the hosted fragment is an EditProfileFragment that reports an
        // update. The starting intent is returned as the result, set before Back finishes the
        // screen (a result set after finish is not delivered).
        intent.putExtra("isUpdate", (fragment as? EditProfileFragment)?.isUpdated() ?: false)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onChanged(isConnected: Boolean) {
        super.onChanged(isConnected)
        binding.txtInternet.setInternetStatus(isConnected)
    }
}
