/*
 * Receives push messages from the GCM client library, copies each message's extras into a
 * MessageGCM, and posts a system notification whose tap opens a screen chosen by the message type.
 * onMessage acts only when a login token is stored. It either builds the notification at once or,
 * for campaign and ad messages with no agency id, first fetches the campaign over HTTP and
 * finishes in handlerGetCampaign when the response arrives. setBigPictureStyleNotification is the
 * shared end point for most types: it raises the stored unread count, appends the message to the
 * stored list, tells registered GCMMessageListeners and, if notifications are switched on, builds
 * the notification with an optional downloaded picture. The asynchronous path keeps its values in
 * instance fields between serviceApi and handlerGetCampaign, while the listener list and the last
 * sound time are static; the app icon badge is refreshed after every message.
 */
package com.samsung.th.galaxyappcenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.pelleren.libs.bus.BusProvider;
import com.pelleren.libs.stamp_v1.models.UpdateNotificationStampModel;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.android.gcm.GCMBaseIntentService;
import com.samsung.th.galaxyappcenter.activity.RequestHelpActivity;
import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.bean.MessageGCM;
import com.samsung.th.galaxyappcenter.newconcepts.utils.ConnectionDetector;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.AppIconNotiUtil;
import com.samsung.th.galaxyappcenter.util.BBUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Subclass of the GCM client library's base service, which calls the on* callbacks below for
 * registration, errors and incoming messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Static, so listeners stay registered for the life of the process and are shared by every
     * instance of this service; it is a plain LinkedList with no locking.
     */
    private static LinkedList<GCMMessageListener> mGCMMessageListeners = new LinkedList<GCMMessageListener>();

    public GCMIntentService() {
        // The base class takes GCM sender ids, so AppSetting.APP_NOTIFICATION_ID is used here as
        // the sender id.
        super(AppSetting.APP_NOTIFICATION_ID);
        Log.d("GCM", "APP_NOTIFICATION_ID=" + AppSetting.APP_NOTIFICATION_ID);
    }

    @Override
    protected void onRegistered(Context ctxt, String regId) {
        Log.d("GCM", "onRegistered: " + regId);
        // Stores the new registration id first, then calls BBUtil.callUpdateDeviceNoti with the
        // same context.
        UserLogin.SetGCM_ID(ctxt, regId);
        BBUtil.callUpdateDeviceNoti(ctxt);
    }

    @Override
    protected void onUnregistered(Context ctxt, String regId) {
        Log.d("GCM", "onUnregistered: " + regId); // application is no
                                 // longer
        // uses this service
    }

    @Override
    protected void onMessage(Context ctxt, Intent message) {

        try {
            // Without a non-empty stored token the whole message is ignored: no count change, no
            // listener call and no notification, though the badge update at the end still runs.
            String strToken = UserLogin.GetTokenBuzzeBees(ctxt);
            if (strToken != null && !strToken.equals("")) {
                Log.d("GCM GCMIntentService", "onMessage");

                // A message with no extras makes keySet throw, and the catch below only logs it.
                Bundle extras = message.getExtras();
                Log.d("GCM GCMIntentService", message.getExtras().toString());

                MessageGCM objMessageGCM = new MessageGCM();
                // Only the eight keys matched below are copied; any other key is logged and
                // dropped. Bundle.getString gives null for values that are not Strings.
                for (String key : extras.keySet()) {
                    if (key != null) {
                        String value = extras.getString(key);
                        Log.d("GCM", String.format("  onMessage: %s=%s", key, value));
                        if (key.equals("collapse_key")) {
                            objMessageGCM.collapse_key = value;
                        }
                        else if (key.equals("from")) {
                            objMessageGCM.from = value;
                        }
                        else if (key.equals("type")) {
                            objMessageGCM.type = value;
                        }
                        else if (key.equals("alert")) {
                            objMessageGCM.alert = value;
                        }
                        else if (key.equals("object_id")) {
                            objMessageGCM.object_id = value;
                        }
                        else if (key.equals("subject")) {
                            objMessageGCM.subject = value;
                        }
                        else if (key.equals("agency_id")) {
                            objMessageGCM.agency_id = value;
                        }
                        else if (key.equals("url")) {
                            objMessageGCM.url = value;
                        }

                    }
                }

                String noti_list = UserLogin.GetNotificationList(ctxt
                        .getApplicationContext());
                boolean isSameNoti = false;
                if (!objMessageGCM.object_id.equals("")
                        && noti_list.indexOf("object_id="
                                + objMessageGCM.object_id) > 0) {
                }

                if (isSameNoti == false) { // Set it real noti.
                    // The title defaults to the app name; only a "campaign" message with a
                    // non-empty subject uses the subject instead, e.g. subject "Flash sale"
                    // becomes the title.
                    String app_noti_title = ctxt
                            .getString(R.string.app_fullname);
                    if (objMessageGCM.type.equals("campaign")
                            && objMessageGCM.subject != null
                            && !objMessageGCM.subject.equals("")) {
                        app_noti_title = objMessageGCM.subject;
                    }

                    // Get Int Request Code
                    int intRequestCode = (int) System.currentTimeMillis();

                    // Redeem messages that already carry an agency id go straight to the
                    // notification builder; without one the campaign is fetched first so its
                    // agency id can pick the branch inside setBigPictureStyleNotification.
                    if (objMessageGCM.type.equals("campaign_redeem")
                            || objMessageGCM.type.equals("ads_redeem")) {
                        if (objMessageGCM.agency_id != null
                                && !objMessageGCM.agency_id.equals("")) {
                            setBigPictureStyleNotification(ctxt,
                                    objMessageGCM.url, intRequestCode,
                                    objMessageGCM, app_noti_title,
                                    objMessageGCM.object_id,
                                    objMessageGCM.agency_id);
                        } else {
                            // POSTs empty params to the campaign endpoint built from object_id;
                            // the notification is then produced later by handlerGetCampaign, or
                            // not at all if the request fails or the device is offline.
                            serviceApi(TAG_GET_CAMPAIGN, Url.campaignNoFull(
                                    AppSetting.API_URL_BUZZEBEES,
                                    objMessageGCM.object_id), HttpRequest.HttpMethod.POST,
                                    new HttpParams(), ctxt, intRequestCode,
                                    objMessageGCM, app_noti_title);
                        }

                    } else if (objMessageGCM.type.equals("campaign")
                            || objMessageGCM.type.equals("ads")) {
                        // Same split as the redeem types: a known agency id shows the notification
                        // now, otherwise the campaign is fetched first.
                        if (objMessageGCM.agency_id != null
                                && !objMessageGCM.agency_id.equals("")) {
                            setBigPictureStyleNotification(ctxt,
                                    objMessageGCM.url, intRequestCode,
                                    objMessageGCM, app_noti_title,
                                    objMessageGCM.object_id,
                                    objMessageGCM.agency_id);
                        } else {
                            serviceApi(TAG_GET_CAMPAIGN, Url.campaignNoFull(
                                    AppSetting.API_URL_BUZZEBEES,
                                    objMessageGCM.object_id), HttpRequest.HttpMethod.POST,
                                    new HttpParams(), ctxt, intRequestCode,
                                    objMessageGCM, app_noti_title);
                        }
                    }
                    else if (objMessageGCM.type.equals("comment")) {
                        // "comment" messages bypass setBigPictureStyleNotification, so they do
                        // their own bookkeeping here: unread count, stored list and listener
                        // dispatch.
                        UserLogin.SetNotificationUnReadCount(ctxt,
                                UserLogin.GetNotificationUnReadCount(ctxt) + 1);
                        UserLogin.SetNotificationListAppend(ctxt,
                                objMessageGCM.toString());

                        // Listeners are told even when the user has switched notifications off.
                        onGCMMessage(objMessageGCM);

                        // Prepare intent which is triggered if the
                        // notification is selected

                        if (UserLogin.GetIsNotificationOn(ctxt) == true) {
                            // The action is made unique with the current time so this Intent never
                            // matches one from an earlier notification.
                            Intent intent = new Intent(ctxt, RequestHelpActivity.class);
                            intent.setAction("com.pelleren.samsung.af.service"
                                    + System.currentTimeMillis());

                            // extra for message detail.
                            intent.putExtra("messageGCM", objMessageGCM);
                            // intRequestCode is the current millisecond time cast to int, so only
                            // its low 32 bits survive and it can be negative; 4294967297 ms, for
                            // example, becomes 1.
                            PendingIntent pendingIntent = PendingIntent
                                    .getActivity(ctxt, intRequestCode, intent,
                                            0);

                            // Build notification
                            Notification notif = new Notification(
                                    R.drawable.icon_noti_app,
                                    app_noti_title, // Status bar a title
                                    // tickerText

                                    System.currentTimeMillis()); // When

                            // Hide the notification after its selected
                            notif.flags |= Notification.FLAG_AUTO_CANCEL;
                            // Tapping the notification fires the PendingIntent that opens
                            // RequestHelpActivity with the message attached.
                            notif.contentIntent = pendingIntent;

                            Date d = new Date();
                            // 10 * 6000 is 60,000 ms, so sound plays at most once a minute across
                            // comment notifications; because gLastTimePlaySound starts at -1, the
                            // first one always plays.
                            if (d.getTime() > (gLastTimePlaySound + (10 * 6000))) {
                                notif.sound = RingtoneManager
                                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                // The sound time is recorded only when sound is actually attached,
                                // so silent notifications do not push the next sound back.
                                gLastTimePlaySound = d.getTime();
                            }

                            NotificationManager notifyManager = (NotificationManager) ctxt
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // Using the time as the id gives each notification its own slot
                            // instead of replacing the previous one.
                            int intNumberNotification = (int) System
                                    .currentTimeMillis();
                            notifyManager.notify(intNumberNotification, notif);
                        }
                    }
                    else if (objMessageGCM.type.equals("link")) { // link type

                        // "link" messages skip any agency check and go straight to the shared
                        // builder, which does the counting and listener calls.
                        setBigPictureStyleNotification(ctxt, objMessageGCM.url,
                                intRequestCode, objMessageGCM,
                                app_noti_title, objMessageGCM.object_id,
                                objMessageGCM.agency_id);
                    }
                    else if (objMessageGCM.type.equals("stamp")) {
                        // For stamp messages, alert carries the number of stamps; a non-numeric
                        // value throws NumberFormatException, which lands in the catch below, so
                        // no notification is shown.
                        int updateStamp = Integer.parseInt(ValidateUtils
                                .value(objMessageGCM.alert, "0", true));

                        // The service registers with the bus only for the length of the post and
                        // unregisters straight after.
                        BusProvider.getInstance().register(this);
                        BusProvider.getInstance().post(
                                new UpdateNotificationStampModel(updateStamp));
                        BusProvider.getInstance().unregister(this);
                        setBigPictureStyleNotification(ctxt, objMessageGCM.url,
                                intRequestCode, objMessageGCM,
                                app_noti_title, objMessageGCM.object_id,
                                objMessageGCM.agency_id);

                    } else {
                        UserLogin.SetNotificationUnReadCount(ctxt,
                                UserLogin.GetNotificationUnReadCount(ctxt) + 1);

                        if (UserLogin.GetIsNotificationOn(ctxt) == true)

                            setBigPictureStyleNotification(ctxt, objMessageGCM.url,
                                    intRequestCode, objMessageGCM,
                                    app_noti_title, objMessageGCM.object_id,
                                    objMessageGCM.agency_id);

                    }
                }
            }
        } catch (Exception ex) {
            // Any failure during parsing or dispatch, such as a null type or a bad stamp count, is
            // only logged here; the badge update below still runs.
            Log.e("GCM", "onMessage:Exception=" + ex.getMessage());
        }

        // Update Application Icon Badge
        try {
            // The badge shows the unread count after any increments above; badge errors are
            // ignored.
            AppIconNotiUtil
                    .setBadge(getApplicationContext(), UserLogin.GetNotificationUnReadCount(ctxt));
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onError(Context ctxt, String errorMsg) {
        Log.d("GCM", "onError: " + errorMsg); // problems during
        // registration or unregistration
    }

    @Override
    protected boolean onRecoverableError(Context ctxt, String errorMsg) {
        Log.d("GCM", "onRecoverableError: " + errorMsg); // problems during
        // registration or unregistration
        return (true); // try again during
        // backoff
    }

    /**
     * Static last-sound time in milliseconds, shared by all instances; -1 means no sound has
     * played yet.
     */
    private static long gLastTimePlaySound = -1;
    /**
     * Tag placed on the campaign request so setApi can route its response to handlerGetCampaign.
     */
    private final String TAG_GET_CAMPAIGN = "@getCampaign";
    private HttpRequest httpRequest;
    /**
     * All three callbacks feed setApi, so a cached body is handled exactly like a fresh 200
     * response.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void successfully(String tag, int statusCode, Headers headers,
                                 String responseData) {
            setApi(tag, statusCode, responseData);
        }

        @Override
        public void failure(String tag, int statusCode, Headers headers,
                            String messageError) {
            super.failure(tag, statusCode, headers, messageError);
            // On failure the error message is passed as the body with the real status code, and
            // handlerGetCampaign drops anything that is not 200.
            setApi(tag, statusCode, messageError);
        }

        @Override
        public void cache(String tag, String responseData) {
            super.cache(tag, responseData);

            setApi(tag, 200, responseData);
        }
    };

    /**
     * Callback for in-app screens that want every processed message, including ones shown while
     * notifications are switched off.
     */
    public interface GCMMessageListener {
        public void onGCMMessage(MessageGCM message);
    }

    /**
     * Returns the live shared list, not a copy, so changes made through it affect dispatch.
     */
    public static LinkedList<GCMMessageListener> getGCMMessageListener() {
        return mGCMMessageListeners;
    }

    public static void addGCMMessageListener(
            GCMMessageListener gcmMessageListener) {
        mGCMMessageListeners.add(gcmMessageListener);
    }

    public static void removeGCMMessageListener(
            GCMMessageListener gcmMessageListener) {
        mGCMMessageListeners.remove(gcmMessageListener);
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from
     * getGCMMessageListener keeps its old entries.
     */
    public static void clearGCMMessageListener() {
        mGCMMessageListeners = new LinkedList<GCMMessageListener>();
    }

    /**
     * Listeners run in list order on the calling thread; a listener must not add or remove
     * listeners from inside its callback, because the LinkedList iterator would then throw
     * ConcurrentModificationException.
     */
    public static void onGCMMessage(MessageGCM messageGCM) {
        for (GCMMessageListener gcmMessageListener : mGCMMessageListeners) {
            System.out.println("public static void onGCMMessage");
            gcmMessageListener.onGCMMessage(messageGCM);
        }
    }

    /**
     * Per-request state written by serviceApi and read back by handlerGetCampaign; it holds only
     * the values of the most recent serviceApi call.
     */
    private Context ctxt;
    private int intRequestCode;
    private String applicationName;
    private MessageGCM messageGCM;

    // set big picture component
    // @param agency_id : To differentiate campaign (Sponsor ads/campaign or
    // smart noti)

    private void setBigPictureStyleNotification(Context ctxt, String imgURL,
                                                int intRequestCode, MessageGCM objMessageGCM,
                                                String app_noti_title, String campaignID, String agency_id) {

        // Bookkeeping runs before the on/off check, so counts, the stored list and listeners
        // update even when no notification is shown.
        UserLogin.SetNotificationUnReadCount(ctxt,
                UserLogin.GetNotificationUnReadCount(ctxt) + 1);
        UserLogin.SetNotificationListAppend(ctxt, objMessageGCM.toString());

        onGCMMessage(objMessageGCM);
        // Show Push Notification
        if (UserLogin.GetIsNotificationOn(ctxt) == true) {

            Bitmap remote_picture = null;
            // bigPictureStyle
            NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle(app_noti_title);
            // The alert text becomes the summary line under the expanded picture.
            notiStyle.setSummaryText(objMessageGCM.alert);

            // image
            if (imgURL != null && !imgURL.equals("")) {

                // The image is downloaded in a blocking call; an IOException, including a
                // malformed URL, is printed and the notification falls back to plain text.
                try {
                    // Make a call to the URL
                    InputStream in = (InputStream) new URL(imgURL).getContent();

                    try {
                        // decodeStream returns null when the data is not a decodable image, which
                        // also leads to the plain-text notification.
                        remote_picture = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed in finally so a decode error cannot leave the
                        // connection open.
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The picture is attached only when one was actually decoded; the same condition later
            // chooses which builder variant to use.
            if (remote_picture != null && !imgURL.equals("")) {
                notiStyle.bigPicture(remote_picture);
            }
            Intent intent = new Intent();

            // One analytics event is sent for every shown notification, keyed on object id and
            // alert; "link" messages in the sponsor branch send a second one keyed on the URL.
            AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                    "View Push Notification",
                    AnalyticScreen.setFormatPie(objMessageGCM.object_id, objMessageGCM.alert));

            // Each case below sets the body text; most use the alert as is, and stamp messages
            // wrap the count in localized text.
            String strTextAlert = null;

            // Messages from the sponsor agency and all others take two parallel switches. The
            // non-sponsor branch also sets up library config, adds task flags for "ads" and sends
            // "campaign_redeem" to setAutoRedeemAds.
            if (agency_id.equals(AppSetting.SPONSOR_ID(getApplicationContext()))) {

                switch (objMessageGCM.type) {
                    case "ads":
                        //setDetailCampaing
                        strTextAlert = objMessageGCM.alert;
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
                        intent.putExtra("from_noti", true); // To set Push Notification Campaign
                        break;

                    case "stamp":
                        // E.g. alert "3" gives the earn string, " 3 ", then the stamps string.
                        strTextAlert = getString(R.string.txt_you_earn) + " " + objMessageGCM.alert + " " + getString(R.string.txt_stamps);
                        //setStampCampaing
                        intent = setStamp(ctxt, objMessageGCM);
                        break;

                    // Wallet taps carry only flag extras; setWallet reads nothing from the
                    // message.
                    case "ewallet_pay":
                        strTextAlert = objMessageGCM.alert;
                        //setWalletCampaing
                        intent = setWallet(ctxt, objMessageGCM);
                        break;

                    case "campaign_redeem":
                        //setAutoRedeemCampaign
                        strTextAlert = objMessageGCM.alert;
                        // Only the sponsor branch uses setAutoRedeemCampaign, which adds the
                        // to_market_place_detail extra.
                        intent = setAutoRedeemCampaign(ctxt, objMessageGCM, campaignID);
                        break;

                    case "ads_redeem":
                        //setAutoRedeemAds
                        strTextAlert = objMessageGCM.alert;
                        intent = setAutoRedeemAds(ctxt, objMessageGCM, campaignID);
                        break;

                    case "link":
                        strTextAlert = objMessageGCM.alert;

                        //setSmartNotificatiioon
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        // A link tap opens the main pager with the URL, the full message, its
                        // alert text and the fromMenu flag.
                        intent.setAction("com.pelleren.meadjohnson.service" + System.currentTimeMillis());
                        intent.putExtra("url", objMessageGCM.url);
                        intent.putExtra("messageGCM", objMessageGCM);
                        intent.putExtra("message", objMessageGCM.alert);
                        intent.putExtra("fromMenu", true);

                        // Second analytics event for links, keyed on the URL instead of the object
                        // id.
                        AnalyticsApp.sendAnalyticsEvent("Push Notification Category",
                                "View Push Notification",
                                AnalyticScreen.setFormatPie(objMessageGCM.url, objMessageGCM.alert));
                        break;

                    // A plain message tap carries the whole MessageGCM and fromMenu but no
                    // campaign id.
                    case "message":
                        strTextAlert = objMessageGCM.alert;

                        //setSmartNotificatiioon
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("messageGCM", objMessageGCM);
                        intent.putExtra("fromMenu", true);
                        break;

                    // Every type not listed above, including "campaign", opens the campaign detail
                    // via campaign_id and to_market_place_detail.
                    default: //campaign

                        strTextAlert = objMessageGCM.alert;
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
                        intent.putExtra("from_noti", true); // To set Push Notification Campaign
                        intent.putExtra("to_market_place_detail", true);
                        break;
                }

            }

            else {
                // Library config is initialised only on this path, before any intent is built.
                AppSetting.InitialLibBuzzebeesConfig(ctxt);

                switch (objMessageGCM.type) {
                    case "ads":
                        //setDetailCampaing
                        strTextAlert = objMessageGCM.alert;

                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);
                        // FLAG_ACTIVITY_CLEAR_TASK exists from API 11, so older devices get
                        // CLEAR_TOP instead; NEW_TASK is set in both cases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        }
                        else{
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
                        intent.putExtra("from_noti", true); // To set Push Notification Campaign
                        break;

                    // Same stamp handling as the sponsor branch.
                    case "stamp":
                        strTextAlert = getString(R.string.txt_you_earn) + " " + objMessageGCM.alert + " " + getString(R.string.txt_stamps);
                        //setStampCampaing
                        intent = setStamp(ctxt, objMessageGCM);
                        break;

                    case "ewallet_pay":
                        strTextAlert = objMessageGCM.alert;
                        //setWalletCampaing
                        intent = setWallet(ctxt, objMessageGCM);
                        break;

                    case "campaign_redeem":
                        strTextAlert = objMessageGCM.alert;
                        // Unlike the sponsor branch, campaign_redeem here uses setAutoRedeemAds,
                        // so the tap carries no to_market_place_detail extra.
                        intent = setAutoRedeemAds(ctxt, objMessageGCM, campaignID);
                        break;

                    case "ads_redeem":
                        //setAutoRedeemAds
                        strTextAlert = objMessageGCM.alert;
                        intent = setAutoRedeemAds(ctxt, objMessageGCM, campaignID);
                        break;

                    case "link":
                        strTextAlert = objMessageGCM.alert;

                        //setSmartNotificatiioon
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.pelleren.meadjohnson.service" + System.currentTimeMillis());
                        intent.putExtra("url", objMessageGCM.url);
                        intent.putExtra("messageGCM", objMessageGCM);
                        intent.putExtra("message", objMessageGCM.alert);
                        intent.putExtra("fromMenu", true);
                        break;

                    case "message":
                        strTextAlert = objMessageGCM.alert;

                        //setSmartNotificatiioon
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("messageGCM", objMessageGCM);
                        intent.putExtra("fromMenu", true);
                        break;

                    default: //campaign
                        strTextAlert = objMessageGCM.alert;
                        intent.setClass(ctxt, MainGalaxyAppCenterPager.class);

                        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
                        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
                        intent.putExtra("from_noti", true); // To set Push Notification Campaign
                        intent.putExtra("to_market_place_detail", true);

                        break;
                }
            }

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent whose
            // Intent matches this one; the timestamped actions keep most types distinct, but stamp
            // and wallet intents have no action, so they can match an earlier one.
            PendingIntent resultPendingIntent
                    = PendingIntent.getActivity(ctxt, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


            // build notification
             Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_noti_app);
            // The two builder variants differ only in whether the big-picture style is set.
            Notification noti;

            if (remote_picture != null && !imgURL.equals("")) {
                noti = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_notification_small)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(app_noti_title)
                        .setContentText(strTextAlert)
                        .setStyle(notiStyle).build();
            } else {
                noti = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_notification_small)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(app_noti_title)
                        .setContentText(strTextAlert)
                        .build();
            }

            // Default lights, vibration and sound are OR'd in after build; unlike the comment
            // path, sound is not limited to once a minute here.
            noti.defaults |= Notification.DEFAULT_LIGHTS;
            noti.defaults |= Notification.DEFAULT_VIBRATE;
            noti.defaults |= Notification.DEFAULT_SOUND;

            // FLAG_ONLY_ALERT_ONCE tells the system to alert only the first time this notification
            // is posted.
            noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

            NotificationManager notifyManager = (NotificationManager) ctxt
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Time-based id, so each notification keeps its own slot, as in the comment path.
            int intNumberNotification = (int) System
                    .currentTimeMillis();
            notifyManager.notify(intNumberNotification, noti);

        }
    }

    /**
     * Public extra keys written by setStamp, so other classes can read the same keys.
     */
    public final static String TYPE_STAMP = "GCM@@:stamp";
    public final static String TYPE_STAMP_ISSUER = "GCM@@:issuer";
    public final static String TYPE_STAMP_STAMP_ID = "GCM@@:stampId";

    /**
     * Expects object_id in the form issuer|stampId, e.g. "shopA|42" gives issuer "shopA" and stamp
     * id "42".
     */
    private Intent setStamp(Context mContext, MessageGCM objMessageGCM) {
        Intent intent;
        String object_id = objMessageGCM.object_id;
        // split takes a regex, so the pipe is quoted; a bare "|" would be an empty alternation and
        // split between every character.
        String[] Text = object_id.split(Pattern.quote("|"));
        String issuer = ValidateUtils.value(Text[0]);
        // Text[1] needs at least one pipe; without one an ArrayIndexOutOfBoundsException rises to
        // the caller's catch and no notification is posted.
        String stamp_id = ValidateUtils.value(Text[1]);
        intent = new Intent(mContext, MainGalaxyAppCenterPager.class);
        intent.putExtra(TYPE_STAMP, true);
        intent.putExtra(TYPE_STAMP_ISSUER, issuer);
        intent.putExtra(TYPE_STAMP_STAMP_ID, stamp_id);
        intent.putExtra("from_noti", true);
        return intent;
    }

    /**
     * Extra key flagging a wallet launch from a notification.
     */
    public final static String TYPE_WALLET = "GCM@@:wallet";

    /**
     * Builds a plain launch of the main pager with the wallet flag and from_noti; it sets no
     * action.
     */
    private Intent setWallet(Context mContext, MessageGCM objMessageGCM) {
        Intent intent;
        intent = new Intent(mContext, MainGalaxyAppCenterPager.class);
        intent.putExtra(TYPE_WALLET, true);
        intent.putExtra("from_noti", true);
        return intent;
    }

    /**
     * Extra key marking the tap as an auto-redeem launch.
     */
    public final static String TYPE_AUTO_REDEEM = "GCM@@:autoRedeem";
    /**
     * Opens the campaign by id with the message and the auto-redeem flag, but without
     * to_market_place_detail.
     */
    private Intent setAutoRedeemAds(Context mContext, MessageGCM
            objMessageGCM,String campaignID) {
        Intent intent;
        intent = new Intent(mContext, MainGalaxyAppCenterPager.class);
        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
        intent.putExtra("from_noti", true); // To set Push Notification Campaign

        intent.putExtra("messageGCM", objMessageGCM);
        intent.putExtra(TYPE_AUTO_REDEEM, true);
        return intent;
    }

    /**
     * Same as setAutoRedeemAds plus the to_market_place_detail extra.
     */
    private Intent setAutoRedeemCampaign(Context mContext, MessageGCM
            objMessageGCM,String campaignID) {
        Intent intent;
        intent = new Intent(mContext, MainGalaxyAppCenterPager.class);
        intent.setAction("com.samsung.th.galaxyappcenter.service" + System.currentTimeMillis());
        intent.putExtra("campaign_id", BBUtil.CTypeInteger(campaignID));
        intent.putExtra("from_noti", true); // To set Push Notification Campaign

        intent.putExtra("messageGCM", objMessageGCM);
        intent.putExtra("to_market_place_detail", true);
        intent.putExtra(TYPE_AUTO_REDEEM, true);
        return intent;
    }

    /**
     * Saves the message context in fields for the asynchronous reply, then builds an authenticated
     * request whose result comes back through responseListener.
     */
    private void serviceApi(String TAG, String url, HttpRequest.HttpMethod
            method, HttpParams params, Context ctxt, int intRequestCode,
                            MessageGCM objMessageGCM, String app_noti_title) {

        // The fields are overwritten on every call, so the reply handler always uses the most
        // recent message.
        this.ctxt = ctxt;
        this.intRequestCode = intRequestCode;
        this.messageGCM = objMessageGCM;
        this.applicationName = app_noti_title;

        final ConnectionDetector cd = new ConnectionDetector(ctxt);

        // When offline nothing further happens: no request, no notification and no unread count
        // change for this message.
        if (cd.isConnectingToInternet()){

            HttpRequest.Builder httpRequestBuilder;
            // Method and params are applied only together; if either is null only the URL and tag
            // are set.
            if (method != null && params != null)
                httpRequestBuilder = new HttpRequest.Builder(ctxt, url).tag(TAG).method(method)
                        .params(params);
            else
                httpRequestBuilder = new HttpRequest.Builder(ctxt, url).tag(TAG);

            // The stored login token is sent as a header, the same token that onMessage required
            // to be non-empty.
            httpRequestBuilder.tokenHeader(UserLogin.GetTokenBuzzeBees(ctxt));

            httpRequestBuilder.callback(responseListener);
            // The built request is kept in a field; responses reach setApi through the listener
            // registered just above.
            httpRequest = httpRequestBuilder.build();

        }
    }

    /**
     * Dispatches responses by tag; only TAG_GET_CAMPAIGN is handled and any other tag is ignored.
     */
    private void setApi(String tag, int statusCode, String responseData) {

        switch (tag) {
            case TAG_GET_CAMPAIGN:
                handlerGetCampaign(statusCode, responseData);
                break;
        }
    }

    private void handlerGetCampaign(int statusCode, String responseData) {

        // Only status 200, which includes cached bodies, produces a notification; anything else is
        // dropped silently.
        if (statusCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(responseData);
                CampaignView objCampaignView = new CampaignView(jsonRoot);
                // The fetched agency id is stored on the message so setBigPictureStyleNotification
                // can choose the sponsor or non-sponsor branch; JSON errors are printed and
                // nothing is shown.
                messageGCM.agency_id = objCampaignView.AgencyID;
                //set object campaign view to agency id for message sub title notification.

                //send params to method.
                setBigPictureStyleNotification(ctxt, messageGCM.url, intRequestCode, messageGCM,
                        applicationName, messageGCM.object_id, messageGCM.agency_id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
