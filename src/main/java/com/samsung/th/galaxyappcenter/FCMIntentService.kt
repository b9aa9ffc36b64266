/*
 * Handles incoming FCM data messages and new FCM tokens. A message of type "otp" goes straight to
 * the registered OTP listener. Any other message is sorted by its type into a
 * RemoteNotificationModel. A message whose alert equals one of two log tokens switches web view
 * logging on or off and shows nothing. All other messages become a system notification, with an
 * optional downloaded picture, that opens MainActivity with the model's fields as extras.
 */
package com.samsung.th.galaxyappcenter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.pelleren.sdk.action.model.notification.RemoteNotiCons
import com.pelleren.sdk.action.model.notification.RemoteNotificationModel
import com.pelleren.sdk.action.model.notification.RemoteNotificationType
import com.pelleren.sdk.action.pref.login
import com.pelleren.sdk.action.pref.saveTokenFCM
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.util.AnalyticsTracker
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.SessionProvider
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.StringEncoder
import java.io.IOException
import java.io.InputStream
import java.net.URL

class FCMIntentService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val collapse_key = remoteMessage.data["collapse_key"].value()
        val from = remoteMessage.data["from"].value()
        val type = remoteMessage.data["type"].value()
        // The alert is kept nullable, unlike the other fields, so that a missing message stays
        // null in the model and in the notification text.
        val message = remoteMessage.data["alert"]
        val object_id = remoteMessage.data["object_id"].value()
        val subject = remoteMessage.data["subject"].value()
        val agency_id = remoteMessage.data["agency_id"].value()
        val url = remoteMessage.data["url"].value()
        val notificationModel = RemoteNotificationModel()
        notificationModel.type = type
        notificationModel.message = message

        // The OTP path returns before analytics and notification handling. An OTP message with no
        // alert is dropped without reaching the listener.
        if(type == "otp"){
            message?.let {
                AppConstants.getOtpListener()?.onOtpReceived(it)
            }
            return
        }

        AnalyticsTracker.setUserId(SessionProvider.session())

        when (type) {
            "message" -> notificationModel.remoteNotificationType =
                RemoteNotificationType.MESSAGE
            "comment" -> when (true) {
                (object_id.indexOf("|") > -1) -> {
                    // The buzz key is the part of object_id before the first "|". For example,
                    // "f-7_abc|x" gives "f-7_abc".
                    val buzzKey = object_id.substring(0, object_id.indexOf("|")).value()
                    when (true) {
                        object_id.startsWith("f-") -> {
                            notificationModel.remoteNotificationType =
                                RemoteNotificationType.COMMENT_REPLY
                            notificationModel.type = "reply"
                            // The prefix "f-", the logged-in user's id and "_" are stripped. With
                            // user id 7, "f-7_abc" becomes "abc".
                            notificationModel.buzzKey =
                                buzzKey.replace("f-" + login?.userId.value() + "_", "")
                        }
                        else -> {
                            notificationModel.remoteNotificationType =
                                RemoteNotificationType.COMMENT_REVIEW
                            notificationModel.type = "review"
                            // The key code is the text before the first "_", and the rest has "_"
                            // turned into "||". For example, "k1_a_b" gives key code "k1" and rest
                            // "a||b", so the key is StringEncoder.encrypt("k1") followed by
                            // "_a||b".
                            val keyCode = buzzKey.substring(0, buzzKey.indexOf("_"))
                            var replaceString = buzzKey.replace(
                                "${keyCode}_",
                                ""
                            )
                            replaceString = replaceString.replace("_", "||")
                            notificationModel.buzzKey =
                                StringEncoder.encrypt(keyCode) + "_" + replaceString
                        }
                    }
                }
                else -> {
                    // A comment whose object_id has no "|" is treated as a help request and
                    // carries no buzz key.
                    notificationModel.remoteNotificationType =
                        RemoteNotificationType.COMMENT_REQUEST_HELP
                    notificationModel.type = "request_help"
                }
            }
            "marketplace" -> {
                notificationModel.remoteNotificationType =
                    RemoteNotificationType.MARKET_PLACE
                notificationModel.message = message
            }
            "dashboard" -> {
                // Dashboard messages share the marketplace notification type but keep type
                // "dashboard" and also carry the object id.
                notificationModel.remoteNotificationType =
                    RemoteNotificationType.MARKET_PLACE
                notificationModel.message = message
                notificationModel.id = object_id
            }
            "stamp" -> {
                // object_id is expected in the form issuer|stampId. For example, "shop|15" gives
                // issuer "shop" and stamp id "15". The alert text is stored as the stamp.
                val obj = object_id.split("|")
                val stampIssuer = obj[0].value()
                val stampId = obj[1].value()
                notificationModel.stamp = message
                notificationModel.stampId = stampId
                notificationModel.issuer = stampIssuer
                notificationModel.remoteNotificationType = RemoteNotificationType.STAMP
            }
            "badge" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.BADGE
                notificationModel.id = object_id
            }
            "cart" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.CART
                notificationModel.message = message
            }
            "cat" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.CAT
                notificationModel.id = object_id
                notificationModel.agencyId = agency_id
                notificationModel.message = message
            }
            "link" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.LINK
                notificationModel.id = object_id
                notificationModel.message = message
                notificationModel.url = url
            }
            "resume" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.RESUME
                notificationModel.id = object_id
            }
            "ads" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.ADS
                notificationModel.id = object_id
                notificationModel.agencyId = agency_id
            }
            "campaign", "event", "media" -> {
                // These three types differ only in the notification type. All of them carry id,
                // agency and url.
                when (type) {
                    "campaign" -> notificationModel.remoteNotificationType = RemoteNotificationType.CAMPAIGN
                    "event" -> notificationModel.remoteNotificationType = RemoteNotificationType.EVENT
                    "media" -> notificationModel.remoteNotificationType = RemoteNotificationType.MEDIA
                }
                notificationModel.id = object_id
                notificationModel.agencyId = agency_id
                notificationModel.url = url
            }
            "ewallet_pay" -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.EWALLET_PAY
                notificationModel.id = object_id
            }
            else -> {
                notificationModel.remoteNotificationType = RemoteNotificationType.NONE
                notificationModel.message = message
            }
        }

        val logMessage = message.value()
        // A message equal to either log token only toggles the flag and writes a log entry, and no
        // notification is posted. Every other message turns the flag off.
        if(logMessage == AppConstants.getLogWebViewOnToken()){
            val log = "LogWebView"
            CardStore.log(log)
            AppConstants.setLogWebView(true)
        }else if (message.value() == AppConstants.getLogWebViewOffToken()){
            AppConstants.setLogWebView(false)
            val log = "LogWebView"
            CardStore.log(log)
        } else{
            AppConstants.setLogWebView(false)
            var imageUrl: String? = notificationModel.url

            // For these types, any url from the message is replaced by the campaign picture, for
            // example id "123" gives basePath + "campaign/123/picture?type=large". Other types use
            // the model's url, which only link and these types set, so the rest get no picture.
            when (notificationModel.type) {
                "campaign", "ads", "event", "media" -> {
                    imageUrl =
                        BzbsInstance.instance.basePath + "campaign/" + notificationModel.id + "/picture?type=large"
                }
            }

            val style = NotificationCompat.BigPictureStyle()
            style.setBigContentTitle(getString(R.string.app_name))
            style.setSummaryText(message)

            val options = BitmapFactory.Options()
            // With scaling off, the image is decoded at its own pixel size rather than adjusted
            // for screen density.
            options.inScaled = false

            var bigPicture: Bitmap? = null
            // The picture is downloaded synchronously before the notification is posted. An
            // IOException, or a stream that does not decode, leaves bigPicture null and falls back
            // to the plain notification.
            try {
                if (!imageUrl.emptyOrNull()) {
                    val `in` = URL(imageUrl).content as InputStream
                    bigPicture = `in`.use { BitmapFactory.decodeStream(it, null, options) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (bigPicture != null) {
                if (imageUrl.notEmptyOrNull()) {
                    style.bigPicture(bigPicture)
                    style.bigLargeIcon(bigPicture)
                }
            }

            val resultIntent = Intent(this, MainActivity::class.java)
            resultIntent.putExtra("notification", true)
            // Only non-null model fields are added, so MainActivity must treat each key as
            // optional. The notification type is always present.
            resultIntent.putExtras(Bundle().apply {
                notificationModel.type?.let { putString(RemoteNotiCons.KEY_TYPE, it) }
                notificationModel.id?.let { putString(RemoteNotiCons.KEY_ID, it) }
                notificationModel.agencyId?.let { putString(RemoteNotiCons.KEY_AGENCY, it) }
                notificationModel.message?.let { putString(RemoteNotiCons.KEY_MESSAGE, it) }
                notificationModel.url?.let { putString(RemoteNotiCons.KEY_URL, it) }
                putSerializable(RemoteNotiCons.KEY_NOTI_TYPE, notificationModel.remoteNotificationType)
                notificationModel.stamp?.let { putString(RemoteNotiCons.KEY_STAMP, it) }
                notificationModel.stampId?.let { putString(RemoteNotiCons.KEY_STAMP_ID, it) }
                notificationModel.issuer?.let { putString(RemoteNotiCons.KEY_ISSUER, it) }
                notificationModel.buzzKey?.let { putString(RemoteNotiCons.KEY_BUZZ_KEY, it) }
            })

            val apiVersion = Build.VERSION.SDK_INT
            // Android S and later require a mutability flag. Every notification uses request code
            // 0 for the same activity, so on S and later a new one replaces the extras held by the
            // earlier pending intent. Older versions use a one-shot intent that also replaces the extras.
            val flags: Int =
                if (apiVersion >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT

            val resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, flags)

            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // The two builders differ only in the big-picture style and the wearable background,
            // which are used only when a picture was decoded.
            val mBuilder = if (bigPicture == null || imageUrl == "") {
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(getNotificationIcon()) //needs to be white and transparent only
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(getString(R.string.app_name))
                    .setColor(ContextCompat.getColor(this, R.color.material_grey800))
                    .setContentText(message)
                    .setSound(soundUri)
            } else {
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(getNotificationIcon()) //needs to be white and transparent only
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(getString(R.string.app_name))
                    .setColor(ContextCompat.getColor(this, R.color.material_grey800))
                    .setContentText(message)
                    .setStyle(style)
                    .extend(NotificationCompat.WearableExtender().setBackground(bigPicture))
                    .setSound(soundUri)
            }

            val notification = mBuilder.build()
            // The notification sounds and vibrates only on its first posting, not on later updates
            // under the same id.
            notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE

            // The current time is truncated to an Int, so each posting gets its own id and new
            // notifications stack rather than replace older ones.
            val notificationCount: Int = System.currentTimeMillis().toInt()

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Since android Oreo notification channel is needed.
            if (apiVersion >= Build.VERSION_CODES.O) {
                // The channel is created on every notification. Re-creating an existing channel id
                // does not reset the importance or other settings the user has chosen for it.
                val notificationChannel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            notificationManager.notify(notificationCount, notification)
        }
    }

    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
        // Each token the service receives is stored through saveTokenFCM, replacing whatever that
        // function kept before.
        saveTokenFCM(p0)
    }

    private fun getNotificationIcon(): Int {
        return R.drawable.notification_ic_white
    }
}
