package com.samsung.th.galaxyappcenter

import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchProbeTest {
    @Test
    fun probe() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppStandIn.idle(3000)
        val a = controller.get()
        println("PROBE finishing=" + a.isFinishing + " next=" + shadowOf(a).nextStartedActivity)
        println("PROBE fragments=" + a.supportFragmentManager.fragments)
    }

    companion object {
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}
