/*
 * Wraps a Google Analytics Tracker for one context and one target. getDefaultTracker lazily
 * creates the tracker from the production or staging config and caches it in mTracker. The event
 * and screen senders go through that tracker and catch and ignore exceptions. Each event is sent
 * with the longest complete set of its optional fields.
 */
package com.pelleren.sdk.utils

import android.content.Context
import com.pelleren.sdk.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder
import com.google.android.gms.analytics.Tracker

class AnalyticsUtils(var mContext: Context?, var target: TARGET?) {

    @Synchronized fun getDefaultTracker(): Tracker? {
        try {
            // The tracker is built once per object, and the method is synchronized so that
            // concurrent first calls build only one tracker.
            if (mTracker == null) {
                try {
                    val hardcode = mContext!!
                    val analytics = GoogleAnalytics.getInstance(hardcode)
                    // A dispatch period of 0 sends hits immediately instead of batching them.
                    analytics.setLocalDispatchPeriod(0)
                    analytics.dispatchLocalHits()
                    // Any target other than PRODUCTION, including null, uses the staging config.
                    mTracker = if (target == TARGET.PRODUCTION) {
                        analytics.newTracker(R.xml.app_tracker_production)
                    } else {
                        analytics.newTracker(R.xml.app_tracker_staging)
                    }
                } catch (e: Exception) {
                    // The outer handler catches this, so with a null context mTracker stays null
                    // and the method returns null.
                    throw RuntimeException("init context not null")
                }
            }
        } catch (e: Exception) {
        }
        return mTracker
    }
    var mTracker: Tracker? = null

    fun sendAnalyticsEvent(category: String, action: String? = null, label: String? = null, value: Long? = null) {
        try {
            var isTrack = false
            if (!isTrack) {
                // Fields are tried from most to fewest: category, action, label and value, then
                // without value, then category and action alone. Once one block runs, isTrack
                // makes the later, shorter variants skip.
                category.ifNotNull(action, label, value) { eventCategory, eventAction, eventLabel, eventValue ->
                    getDefaultTracker()?.send(EventBuilder()
                        .setCategory(eventCategory)
                        .setAction(eventAction)
                        .setLabel(eventLabel)
                        .setValue(eventValue!!)
                        .build()
                    )
                    isTrack = true
                }
            }

            if (!isTrack) {
                category.ifNotNull(action, label) { eventCategory, eventAction, eventLabel ->
                    getDefaultTracker()?.send(EventBuilder()
                        .setCategory(eventCategory)
                        .setAction(eventAction)
                        .setLabel(eventLabel)
                        .build()
                    )
                    isTrack = true
                }
            }

            if (!isTrack) {
                category.ifNotNull(action) { eventCategory, eventAction ->
                    getDefaultTracker()?.send(EventBuilder()
                        .setCategory(eventCategory)
                        .setAction(eventAction)
                        .build()
                    )
                    isTrack = true
                }
            }

            // Advertising id collection is turned on only after one of the event blocks has run.
            if (isTrack) {
                getDefaultTracker()?.enableAdvertisingIdCollection(true)
            }
        } catch (e: Exception) {
        }
    }

    fun sendAnalyticsScreen(screenName: String) {
        try {
            getDefaultTracker()?.setScreenName(screenName)
            getDefaultTracker()?.send(ScreenViewBuilder().build())
            // A null context throws here and the remaining steps are skipped silently, but the
            // screen view has already been handed to the tracker.
            val hardcode = mContext!!
            GoogleAnalytics.getInstance(hardcode).dispatchLocalHits()
            getDefaultTracker()?.enableAdvertisingIdCollection(true)
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses which tracker config getDefaultTracker loads.
     */
    enum class TARGET{
        STAGING,
        PRODUCTION
    }
}
