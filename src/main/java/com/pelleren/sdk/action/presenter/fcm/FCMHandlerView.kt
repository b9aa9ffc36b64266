/*
 * Declares the callbacks through which FCMHandlerPresenterImpl reports where a notification should
 * lead, with one callback per notification kind plus logout.
 */
package com.pelleren.sdk.action.presenter.fcm

import android.content.Intent
import com.pelleren.sdk.action.model.notification.RemoteNotificationType

/**
 * Every method except logout has an empty default body, so an implementer overrides only the kinds
 * it handles; the others are silently ignored.
 */
interface FCMHandlerView {

    fun notificationEvent(id: String, type: RemoteNotificationType) {}
    fun notificationMedia(id: String, type: RemoteNotificationType) {}
    fun notificationAds(id: String, type: RemoteNotificationType) {}
    fun notificationMessage(message: String, type: RemoteNotificationType) {}
    fun notificationBadge(id: String, alert: String, type: RemoteNotificationType) {}
    fun notificationStamp(stampId: String, issuer: String, stamp: String, type: RemoteNotificationType) {}
    fun notificationCategory(id: String, agencyId: String, type: RemoteNotificationType) {}
    /**
     * The presenter always supplies the original intent here, so the default null only applies to
     * other callers.
     */
    fun notificationNone(type: RemoteNotificationType, intent: Intent? = null) {}
    fun notificationResume(id: String, type: RemoteNotificationType) {}
    fun notificationCampaign(id: String, type: RemoteNotificationType) {}
    fun notificationLink(url: String, type: RemoteNotificationType) {}
    fun notificationCommentRequestHelp(type: RemoteNotificationType){}
    fun notificationCommentReview(buzzKey: String, type: RemoteNotificationType) {}
    fun notificationCommentReply(buzzKey: String, type: RemoteNotificationType) {}
    /**
     * logout has no default and must be implemented; the presenter calls it when getToken() is
     * null or empty.
     */
    fun logout()
    fun notificationEWalletPay(type: RemoteNotificationType) {}
    fun notificationCart(type: RemoteNotificationType) {}
    fun notificationMarketPlace(type: RemoteNotificationType) {}
    fun notificationDashboard(id: String, type: RemoteNotificationType) {}
    fun notificationMyOrder() {}
    fun notificationRating(order_id: String, package_no: String, message: String) {}
}
