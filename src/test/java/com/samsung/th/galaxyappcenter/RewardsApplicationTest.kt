package com.samsung.th.galaxyappcenter

import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.service.BzbsInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsApplicationTest {

    @Test
    fun theStartPointsTheSdkAtTheSettingAndStartsHawk() {
        assertTrue(RuntimeEnvironment.getApplication() is RewardsApplication)
        assertEquals(AppStandIn.start().url(), BzbsInstance.instance.basePath)
        assertEquals(BuildConfig.APPLICATION_ID, BzbsInstance.instance.appId)
        assertTrue(Hawk.put("k", "v"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtTheStandIn() {
            AppStandIn.start()
        }
    }
}
