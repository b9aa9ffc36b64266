// The app's analytics entry point: events, screens and the user id, sent through the SDK's AnalyticsUtils.
package com.samsung.th.galaxyappcenter.util

import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.AnalyticsUtils

object AnalyticsTracker {

    /**
     * Built on first use from the context and target the SDK was started with; built again while
     * the SDK has no context yet, so hits sent before start-up do not leave a tracker without one.
     */
    private var analytics: AnalyticsUtils? = null

    private fun analytics(): AnalyticsUtils {
        val current = analytics
        if (current?.mContext != null) return current
        val target = if (BzbsInstance.instance.isProduction) AnalyticsUtils.TARGET.PRODUCTION
        else AnalyticsUtils.TARGET.STAGING
        return AnalyticsUtils(BzbsInstance.instance.context, target).also { analytics = it }
    }

    /**
     * Sends an event. The labels that are not null are joined with "|" into the event label
     * (for example a campaign id and its name give "123|Name"); with no label the event carries
     * only its category and action.
     */
    fun trackEvent(category: String, action: String, vararg labels: Any?) {
        val label = labels.filterNotNull().joinToString("|")
        analytics().sendAnalyticsEvent(category, action, label.ifEmpty { null })
    }

    fun trackScreen(screenName: String) {
        analytics().sendAnalyticsScreen(screenName)
    }

    /** Later hits carry this user id ("&uid"). */
    fun setUserId(userId: String) {
        analytics().getDefaultTracker()?.set("&uid", userId)
    }
}
