/*
 * Turns the Intent that opened the app from a notification into one call on FCMHandlerView.
 * initNotification first checks the stored token from getToken. Without a token it only asks the
 * view to log out. Otherwise it copies each known string extra into a local variable, using an
 * empty string when the extra is absent. It then picks a view callback from the serialized
 * RemoteNotificationType and passes that callback the fields it needs.
 */
package com.pelleren.sdk.action.presenter.fcm

import android.content.Intent
import com.pelleren.sdk.action.model.notification.RemoteNotiCons
import com.pelleren.sdk.action.model.notification.RemoteNotificationType
import com.pelleren.sdk.action.pref.getToken

/**
 * The view may be null, and every callback is invoked through ?., so a presenter built without a
 * view reads the intent but notifies nothing.
 */
class FCMHandlerPresenterImpl(val view: FCMHandlerView? = null) : FCMHandlerPresenter {

    override fun initNotification(intent: Intent?) {

        // A null or empty token ends processing here: the extras are never read and logout is the
        // only callback.
        if (getToken().isNullOrEmpty()) {

            view?.logout()

        } else {

            // An intent with no extras bundle produces no callback at all.
            if (intent?.extras != null) {

                // The type string is read but routing is decided by the serialized notification type
                intent.extras?.getString(RemoteNotiCons.KEY_TYPE)
                var id = intent.extras?.getString(RemoteNotiCons.KEY_ID)
                // Each missing extra becomes an empty string, so callbacks never receive null; for
                // example, an absent KEY_URL reaches notificationLink as an empty url.
                if (id == null) id = ""
                var agency = intent.extras?.getString(RemoteNotiCons.KEY_AGENCY)
                if (agency == null) agency = ""
                var message = intent.extras?.getString(RemoteNotiCons.KEY_MESSAGE)
                if (message == null) message = ""
                var url = intent.extras?.getString(RemoteNotiCons.KEY_URL)
                if (url == null) url = ""
                var stamp = intent.extras?.getString(RemoteNotiCons.KEY_STAMP)
                if (stamp == null) stamp = ""
                var stampID = intent.extras?.getString(RemoteNotiCons.KEY_STAMP_ID)
                if (stampID == null) stampID = ""
                var issuer = intent.extras?.getString(RemoteNotiCons.KEY_ISSUER)
                if (issuer == null) issuer = ""
                var buzzKey = intent.extras?.getString(RemoteNotiCons.KEY_BUZZ_KEY)
                if (buzzKey == null) buzzKey = ""
                var package_no = intent.extras?.getString(RemoteNotiCons.KEY_PACKAGE_NO)
                if (package_no == null) package_no = ""
                var notiTypeVal: RemoteNotificationType? = null
                // If this extra is absent or is not a RemoteNotificationType, notiTypeVal stays
                // null and no callback runs, not even notificationNone.
                val notiType = intent.extras?.getSerializable(RemoteNotiCons.KEY_NOTI_TYPE)
                if (notiType is RemoteNotificationType) notiTypeVal = notiType

                if (notiTypeVal != null) {

                    // Any enum value not listed below falls to else, which passes the whole intent
                    // so the view can read extras this presenter does not extract.
                    when (notiTypeVal) {

                        RemoteNotificationType.CAMPAIGN -> view?.notificationCampaign(id!!, notiTypeVal)
                        // CONTENT and MESSAGE both reach notificationMessage, and the passed type
                        // is the only way the view can tell them apart.
                        RemoteNotificationType.CONTENT -> view?.notificationMessage(message!!, notiTypeVal)
                        RemoteNotificationType.EVENT -> view?.notificationEvent(id!!, notiTypeVal)
                        RemoteNotificationType.MEDIA -> view?.notificationMedia(id!!, notiTypeVal)
                        RemoteNotificationType.ADS -> view?.notificationAds(id!!, notiTypeVal)
                        RemoteNotificationType.BADGE -> view?.notificationBadge(id!!, message!!, notiTypeVal)
                        RemoteNotificationType.MESSAGE -> view?.notificationMessage(message!!, notiTypeVal)
                        RemoteNotificationType.LINK -> view?.notificationLink(url!!, notiTypeVal)
                        RemoteNotificationType.COMMENT_REQUEST_HELP -> view?.notificationCommentRequestHelp(notiTypeVal)
                        RemoteNotificationType.COMMENT_REVIEW -> view?.notificationCommentReview(buzzKey, notiTypeVal)
                        RemoteNotificationType.COMMENT_REPLY -> view?.notificationCommentReply(buzzKey, notiTypeVal)
                        RemoteNotificationType.CAT -> view?.notificationCategory(id!!, agency!!, notiTypeVal)
                        RemoteNotificationType.STAMP -> view?.notificationStamp(stampID!!, issuer!!, stamp!!, notiTypeVal)
                        RemoteNotificationType.EWALLET_PAY -> view?.notificationEWalletPay(notiTypeVal)
                        RemoteNotificationType.CART -> view?.notificationCart(notiTypeVal)
                        RemoteNotificationType.MARKET_PLACE -> view?.notificationMarketPlace(notiTypeVal)
                        RemoteNotificationType.DASHBOARD -> view?.notificationDashboard(id!!, notiTypeVal)
                        RemoteNotificationType.RESUME -> view?.notificationResume(id!!, notiTypeVal)
                        RemoteNotificationType.ECOMMERCEORDERUPDATE -> view?.notificationMyOrder()
                        // The id extra is handed over as the rating callback's order_id.
                        RemoteNotificationType.ECOMMERCEREVIEW -> view?.notificationRating(id!!, package_no, message!!)
                        else -> view?.notificationNone(notiTypeVal, intent)
                    }
                }
            }
        }
    }
}
