/*
 * Hosts the intro screens: it makes the status bar transparent, puts the intro fragment from
 * FragmentFactory into its container and finishes once the intro ends. When the intro ends, it
 * goes to SplashActivity, unless it was started with the "fromAboutUs" flag.
 */
package com.samsung.th.galaxyappcenter.ui.tutorial

import android.content.Intent
import android.os.Bundle
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.databinding.ActivityTutorialBinding
import com.samsung.th.galaxyappcenter.util.FragmentFactory

class TutorialActivity : CustomBaseActivityBinding<ActivityTutorialBinding>() {

    override fun initData(bundle: Bundle?) {
        this.setStatusBarTransparent()
    }

    override fun initHelpers() {

    }

    override fun afterCreate() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tutorial
    }

    override fun setupView() {

    }

    override fun loadData() {
        try {
            // If showing the fragment throws, the trace is printed and the container stays empty.
            showFragment(R.id.container,
                FragmentFactory.newInstance(), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When started with "fromAboutUs" set, the activity just finishes. Otherwise the start screen is opened
     * first, then it finishes.
     */
    fun onIntroFinished() {
        if (this@TutorialActivity.intent.getBooleanExtra("fromAboutUs", false)) {
            //do nothing
        } else {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        // Runs in both branches, so this activity closes whether or not SplashActivity was
        // started.
        finish()
    }
}
