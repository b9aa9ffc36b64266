package com.samsung.th.galaxyappcenter

import com.pelleren.sdk.action.BzApplication
import com.pelleren.sdk.service.utils.ServiceUtils

/**
 * The app's Application: Hawk starts in BzApplication, then the SDK gets its server and app id.
 * BuildConfig holds the real server; a setting given to the process (a system property, e.g. from
 * the start command or a test) points the SDK at another one.
 */
class RewardsApplication : BzApplication() {

    override fun onCreateApplication() {
        ServiceUtils.initialBzbsApplication(
            this,
            setting(API_URL, BuildConfig.API_URL_BUZZEBEES),
            setting(APP_ID, BuildConfig.APPLICATION_ID),
            production = !BuildConfig.STAGING
        )
    }

    companion object {
        const val API_URL = "rewards.api.url"
        const val APP_ID = "rewards.app.id"

        @JvmStatic
        fun setting(name: String, default: String): String = System.getProperty(name) ?: default
    }
}
