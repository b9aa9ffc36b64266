package com.samsung.th.galaxyappcenter

import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.service.BzbsInstance
import org.junit.AfterClass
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
        assertEquals("http://127.0.0.1:9/api/", BzbsInstance.instance.basePath)
        assertEquals(BuildConfig.APPLICATION_ID, BzbsInstance.instance.appId)
        assertTrue(Hawk.put("k", "v"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty(RewardsApplication.API_URL, "http://127.0.0.1:9/api")
        }

        @AfterClass
        @JvmStatic
        fun clear() {
            System.clearProperty(RewardsApplication.API_URL)
        }
    }
}
