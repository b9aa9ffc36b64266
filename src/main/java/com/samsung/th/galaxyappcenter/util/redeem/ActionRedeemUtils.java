/*
 * Routes a tapped campaign to the matching redeem path. It checks the device, stock and expiry,
 * then does one of three things: opens the detail screen, fetches full campaign data over HTTP and
 * branches on type and interface display, or posts an install redeem. sendRedeemFromList is the
 * entry point. Its first overload builds the type-6 install link once GET_ACCOUNTS is granted, and
 * the second dispatches by type to sendToMarketDetail or nextToMarketPlaceDetail, whose callback
 * shows condition dialogs leading to openWebsite, DialogAdLoaderActivity or actionType6. Three
 * static fields carry state between these steps: gDialog, strAcc and strMsgAlert, so the calls
 * must run in that order.
 */
package com.samsung.th.galaxyappcenter.util.redeem;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.showcode.CallServiceShowCode;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.Res;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.SurveyAction;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.models.marketdetail.MarketPlaceDetailModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AnalyticsApp;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.DialogAdLoaderActivity;
import com.samsung.th.galaxyappcenter.activity.MarketPlaceDetail;
import com.samsung.th.galaxyappcenter.activity.WebViewBuyPointActivity;
import com.samsung.th.galaxyappcenter.bean.CampaignView;
import com.samsung.th.galaxyappcenter.util.AnalyticScreen;
import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.ValidateGoToProfile;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRedeemUtils {

    /**
     * Written by checkNextRedeem and read by its caller in nextToMarketPlaceDetail immediately
     * afterwards, so it only holds a meaningful message right after a checkNextRedeem call that
     * did not return CONTINUE.
     */
    private static String strMsgAlert;
    /**
     * Account name filled in by the type-6 path of the second sendRedeemFromList overload and
     * later appended as info2 to the redeem URL in actionType6. Because it is static, a failed
     * lookup leaves whatever value an earlier call stored.
     */
    private static String strAcc = "";
    /**
     * Progress dialog created in nextToMarketPlaceDetail and then reused by the nested HTTP
     * callbacks and by actionType6, which calls show() on it without creating one. actionType6
     * therefore depends on nextToMarketPlaceDetail having run first.
     */
    private static ProgressDialog gDialog;

    /**
     * Screen the redeem started from; sendToMarketDetail turns it into the "page" extra of the
     * detail screen intent.
     */
    public enum PAGE {
        TOPUP, SURVEY, REWARD, SUGGEST,LOCKSCREEN
    }

    /**
     * Opens the MarketPlaceDetail screen for the campaign, with request code 10, after the device
     * check passes. Otherwise it only shows the device alert.
     */
    private static void sendToMarketDetail(Activity mActivity, CampaignView campaign, PAGE page) {
        if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(mActivity, mActivity.getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
        } else {
            Intent intent = new Intent(mActivity, MarketPlaceDetail.class);
            intent.putExtra("campaign", campaign);
            // A campaign_id of -1 goes with the full campaign object, so the detail screen
            // receives the object rather than an ID to look up.
            intent.putExtra("campaign_id", -1);
            switch (page){
                case TOPUP:
                    intent.putExtra("page", "topup");
                    break;
                case SUGGEST:
                    intent.putExtra("page", "suggest");
                    break;
                case REWARD:
                    intent.putExtra("page", "reward");
                    break;
                case SURVEY:
                    intent.putExtra("page", "survey");
                    break;
                // LOCKSCREEN is the only value not matched above, so it lands here and is sent as
                // "lock screen".
                default:
                    intent.putExtra("page", "lock screen");
                    break;
            }
            mActivity.startActivityForResult(intent, 10);
        }
    }

    /**
     * Entry point for a redeem from a list. Type "6" campaigns are gated on stock and expiry, then
     * need the GET_ACCOUNTS permission before the install link can be built; every other type goes
     * straight to the second overload with a null link.
     */
    public static void sendRedeemFromList(final Activity mActivity, final CampaignView campaign, PAGE page) {
        if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(mActivity, mActivity.getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
        } else {
            // ValidateUtils.value is applied to the type here, whereas the second overload
            // compares campaign.Type directly, so callers of that overload must supply a non-null
            // type.
            String type = ValidateUtils.value(campaign.Type);
            if (type.equals("6")) {
                if (isSoldOut(campaign.Qty)) {
                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
                } else if (isExpire(campaign.ExpireDate)) {
                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
                }
                else{
                    RxPermissionUtils.Builder builder = new RxPermissionUtils.Builder();
                    builder.with(mActivity)
                            .denyPermission(R.string.txt_permission_deny)
                            .permissions(
                                    Manifest.permission.GET_ACCOUNTS
                            )
                            .callback(new AddOnPermissions() {
                                @Override
                                public void isGranted(boolean isGranted) {
                                    super.isGranted(isGranted);
                                    // Nothing happens when the permission is denied; the builder
                                    // shows the deny message resource passed above.
                                    if(isGranted) {
                                        String link = "";
                                        // Each placeholder is replaced with String.replace, which
                                        // swaps every literal occurrence. For example,
                                        // "x?t={token}&c={campaign_id}" with token T and ID 42
                                        // becomes "x?t=T&c=42".
                                        String strLinkOriginal = campaign.campaignExtra.campaignExtraAction.and_link;
                                        String strCampaignId = campaign.ID;
                                        String strToken = UserLogin.GetTokenBuzzeBees(mActivity);
                                        strLinkOriginal = strLinkOriginal.replace("{token}", strToken);
                                        strLinkOriginal = strLinkOriginal.replace("{campaign_id}", strCampaignId);
                                        strLinkOriginal = strLinkOriginal.replace("{advertising_id}", UserLogin.GetAdsId(mActivity));
                                        strLinkOriginal = strLinkOriginal.replace("{imei}", UserLogin.getDeviceId(mActivity));
                                        link = strLinkOriginal;

                                        // Hands the finished link to the second overload, which
                                        // carries it through nextToMarketPlaceDetail to
                                        // actionType6, where it is finally opened.
                                        sendRedeemFromList(mActivity, campaign, link, page);
                                    }
                                }
                            })
                            .build();
                }
            } else {
                sendRedeemFromList(mActivity, campaign, null, page);
            }
        }
    }

    /**
     * Dispatches on campaign.Type: "0", "1" and "3" open the detail screen, "8" with interface
     * display "api" or "web" fetches campaign details, and "5" or "6" runs further gates before
     * fetching. Any other combination, including type "8" with another display, is only logged as
     * JSON.
     */
    public static void sendRedeemFromList(final Activity mActivity, final CampaignView campaign, String linkInstallType6, PAGE page) {
        if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(mActivity, mActivity.getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
        } else {
            if (campaign.Type.equals("0") || campaign.Type.equals("1") || campaign.Type.equals("3")) {
                sendToMarketDetail(mActivity, campaign, page);
            } else if (campaign.Type.equals("8") && campaign.InterfaceDisplay.equals("api")) {
                nextToMarketPlaceDetail(mActivity, campaign, campaign.ID, linkInstallType6, page);
            } else if (campaign.Type.equals("8") && campaign.InterfaceDisplay.equals("web")) {
                nextToMarketPlaceDetail(mActivity, campaign, campaign.ID, linkInstallType6, page);
            } else if (campaign.Type.equals("5") || campaign.Type.equals("6")) {
                if (isSoldOut(campaign.Qty)) {
                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
                } else if (isExpire(campaign.ExpireDate)) {
                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
                } else if (!ValidateGoToProfile.isValidate(mActivity)) {
                    if (campaign.Type.equals("6")) {
                        try {
                            // Takes the first account of type "com.google". With no such account
                            // the index access throws, the exception is caught, and strAcc keeps
                            // its previous value, which is empty on first use and triggers the
                            // toast below.
                            AccountManager manager = AccountManager.get(mActivity);

                            Account[] accounts = manager.getAccountsByType("com.google");

                            final Account account = accounts[0];

                            strAcc = account.name;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (strAcc.equals("")) {
                            Logg.toast(mActivity, mActivity.getString(R.string.msg_load_app_email));
                            return;
                        }
                    }

                    // The fetch only happens when the stored install-alert flag is false. With
                    // hide-case off, it further requires that strHilight contains this campaign
                    // ID; otherwise the tap does nothing.
                    if (!UserLogin.GetIsCheckAlertInstall(mActivity)) {
                        if (!AnalyticsApp.isHideCase()) {
                            if (AnalyticsApp.strHilight.contains(campaign.ID)) {
                                nextToMarketPlaceDetail(mActivity, campaign, campaign.ID, linkInstallType6, page);
                            }
                        } else {
                            nextToMarketPlaceDetail(mActivity, campaign, campaign.ID, linkInstallType6, page);
                        }
                    }
                }
            } else {
                String data = new Gson().toJson(campaign);
                Logg.json(data);
            }
        }
    }

    /**
     * Fetches the full campaign as JSON, using the token header, while a cancelable progress
     * dialog is shown, then branches on the fetched type and interface display. The fetched data,
     * not the list item, decides which dialog or action follows.
     */
    private static void nextToMarketPlaceDetail(final Activity mActivity, final CampaignView campaign, String campaignId, final String linkInstallType6, final PAGE page) {
        if (!BBUtil.IsSamsungMobile()) {
            showDialogAlert(mActivity, mActivity.getString(R.string.app_fullname), mActivity.getString(R.string.alert_is_samsung));
        } else {
            final String CampaignId = campaignId;
            gDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.please_wait), true, true);
            gDialog.show();
            String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + CampaignId + "?format=json&type=full";
            HttpRequest.Builder httpRequest = new HttpRequest.Builder()
                    .with(mActivity)
                    .load(url)
                    .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                    .callback(new ResponseListener() {
                        @Override
                        public void successfully(String tag, int code, Headers headers, String result) {
                            gDialog.dismiss();

                            // Gson gives null for an empty body; in that case the method stops
                            // here, with the progress dialog already dismissed.
                            final MarketPlaceDetailModel itemMarketDetail = new Gson().fromJson(result, MarketPlaceDetailModel.class);
                            if (itemMarketDetail == null) {
                                return;
                            }

                            // Campaigns in category 1468 skip this stock and expiry gate. A
                            // missing expire date defaults to "0", which isExpire treats as long
                            // past, so such a campaign is reported as expired.
                            if (ValidateUtils.notNull(itemMarketDetail) && !ValidateUtils.value(itemMarketDetail.getCategoryID()).equals("1468")) {

                                if (isSoldOut(itemMarketDetail.getQty())) {
                                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_sold_out));
                                    return;
                                } else if (isExpire(ValidateUtils.value(itemMarketDetail.getExpireDate(), "0"))) {
                                    showDialogAlert(mActivity, "", mActivity.getString(R.string.dialog_alert_friend_msg_suggest_expire));
                                    return;
                                }

                            }



                            // API-style type 8: re-shows the shared progress dialog and POSTs to
                            // the campaign's website field. When pointType is "get", a successful
                            // response only dismisses the dialog.
                            if (ValidateUtils.value(itemMarketDetail.getType()).equals("8") && ValidateUtils.value(itemMarketDetail.getInterfaceDisplay()).equals("api")) {

                                String url = "";
                                gDialog.show();
                                url = ValidateUtils.value(itemMarketDetail.getWebsite());
                                final String pointType = ValidateUtils.value(itemMarketDetail.getPointType());


                                HttpRequest.Builder httpRequest = new HttpRequest.Builder()
                                        .with(mActivity)
                                        .load(url)
                                        .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                                        .method(HttpRequest.HttpMethod.POST)
                                        .callback(new ResponseListener() {

                                            @Override
                                            public void successfully(String tag, int code, Headers headers, String result) {

                                                if (!pointType.equalsIgnoreCase("get")) {
                                                    // Delivered rewards get the sent-by-post dialog.
                                                    // Other rewards go through CallServiceShowCode,
                                                    // whose close, show and failure callbacks each
                                                    // dismiss the shared progress dialog, so it stays up
                                                    // until that flow reports back.
                                                    if (itemMarketDetail.isDelivered()) {
                                                        gDialog.dismiss();
                                                        showDialogSentByPost(mActivity, itemMarketDetail);
                                                    } else {

                                                        CallServiceShowCode.callForActivityNoProgress(mActivity, AppSetting.API_URL_BUZZEBEES, UserLogin.GetTokenBuzzeBees(mActivity), itemMarketDetail.getID(), itemMarketDetail.getName(), itemMarketDetail.getBarcode(), new EventDialog() {
                                                            @Override
                                                            public void close() {
                                                                if (gDialog != null) {
                                                                    gDialog.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void show() {
                                                                super.show();
                                                                if (gDialog != null) {
                                                                    gDialog.dismiss();
                                                                }
                                                            }

                                                            @Override
                                                            public void failure(String tag, int code, Headers headers, String result) {
                                                                super.failure(tag, code, headers, result);
                                                                if (gDialog != null) {
                                                                    gDialog.dismiss();
                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    gDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void failure(String tag, int code, Headers headers, String result) {
                                                super.failure(tag, code, headers, result);
                                                gDialog.dismiss();
                                            }

                                        });
                                httpRequest.build();
                            } else if (ValidateUtils.value(itemMarketDetail.getType()).equals("8") && ValidateUtils.value(itemMarketDetail.getInterfaceDisplay()).equals("web")) {
                                // A per-person limit above zero that equals the redeem count means
                                // this user has used every redeem. For example, limit 3 and count
                                // 3 records the ID as done and shows the already-redeemed alert; a
                                // limit of 0 never matches.
                                if (itemMarketDetail.getRedeemMostPerPerson() > 0 && itemMarketDetail.getRedeemMostPerPerson() == itemMarketDetail.getRedeemCount()) {
                                    //Alert dialog survey Redeem done!
                                    UserLogin.SetSurveyDone(mActivity, ValidateUtils.value(itemMarketDetail.getID()));
                                    showDialogAlert(mActivity, itemMarketDetail.getName(), Res.getString(mActivity,R.string.alert_txt_type_8_redeem));
                                } else if (ValidateUtils.value(itemMarketDetail.getCategoryID()).equals("1468")) {
                                    sendToMarketDetail(mActivity, campaign, page);
                                } else {
                                    if (!ValidateUtils.value(itemMarketDetail.getCategoryID()).equals("1591")) {
                                        alertDialogConditionType8(mActivity, itemMarketDetail);
                                    } else {
                                        openWebsite(mActivity, itemMarketDetail);
                                    }

                                }
                            }
                            else if (ValidateUtils.value(itemMarketDetail.getType()).equals("6") || ValidateUtils.value(itemMarketDetail.getType()).equals("5")) {
                                // Default message for sold-out or expired type 6; it is switched
                                // to the survey text only when the fetched type is "5".
                                String strDialogMessage = mActivity.getString(R.string.dialog_alert_friend_msg_install);
                                if (itemMarketDetail.getRedeemMostPerPerson() > 0 && itemMarketDetail.getRedeemMostPerPerson() == itemMarketDetail.getRedeemCount()) {
                                    //Alert dialog survey Redeem done!
                                    UserLogin.SetSurveyDone(mActivity, ValidateUtils.value(itemMarketDetail.getID()));
                                    if(ValidateUtils.value(itemMarketDetail.getType()).equals("6")) {
                                        showDialogAlert(mActivity, itemMarketDetail.getName(), Res.getString(mActivity,R.string.alert_txt_install_redeem));
                                    }
                                    else{
                                        showDialogAlert(mActivity, itemMarketDetail.getName(), Res.getString(mActivity,R.string.alert_txt_ads_redeem));
                                    }
                                } else if (isSoldOut(itemMarketDetail.getQty()) || isExpire(itemMarketDetail.getExpireDate())) {
                                    if (itemMarketDetail.getType().equals("5")) {
                                        strDialogMessage = mActivity.getString(R.string.dialog_alert_friend_msg_sruvey);
                                    }
                                    showDialogAlert(mActivity, itemMarketDetail.getName(), strDialogMessage);
                                } else {

                                    //check next redeem date
                                    SurveyAction.ENUM_REDEEM mEnum = checkNextRedeem(mActivity,itemMarketDetail, mActivity.getString(R.string.txt_alert_next_redeem_date), UserLogin.GetLocale(mActivity).equals("1054"));

                                    // CONTINUE leads to the condition dialog. ALERT_USER_LEVEL
                                    // needs nothing more because checkNextRedeem already showed
                                    // its dialog. The other results show the strMsgAlert that
                                    // checkNextRedeem just set.
                                    if (mEnum == SurveyAction.ENUM_REDEEM.CONTINUE) {
                                        AlertDialogCheckBox(mActivity, itemMarketDetail, linkInstallType6);
                                    } else if (mEnum != SurveyAction.ENUM_REDEEM.ALERT_USER_LEVEL) {
                                        showDialogAlert(mActivity, itemMarketDetail.getName(), strMsgAlert);
                                        if (itemMarketDetail.getUserLevel() != null && !itemMarketDetail.getUserLevel().equals("")) {
                                            // User levels are compared as bit masks: app level 2
                                            // (binary 10) and campaign level 6 (binary 110) share
                                            // a bit and pass, while campaign level 5 (binary 101)
                                            // shares none and triggers the dialog. Both strings
                                            // must parse as longs or parseLong throws.
                                            long userlevelCampaign = Long.parseLong(itemMarketDetail.getUserLevel());
                                            long userlevelApp = Long.parseLong(UserLogin.getUserLevel(mActivity));
                                            boolean is_check = ((userlevelApp & userlevelCampaign) != 0);
                                            if (!is_check) {
                                                AlertDialog.Builder AlertDialogUserLevel = new AlertDialog.Builder(mActivity);
                                                AlertDialogUserLevel.setTitle(itemMarketDetail.getName());
                                                AlertDialogUserLevel.setMessage(mActivity.getString(R.string.alert_dialog_user_level));
                                                AlertDialogUserLevel
                                                        .setNegativeButton(mActivity.getString(R.string.alert_checked_txt_close),
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                }).show();
                                            }

                                        }
                                    }

                                }
                            } else {
                                // Any other fetched type opens the detail screen with a new
                                // CampaignView that carries only the ID, using request code 10 as
                                // in sendToMarketDetail.
                                CampaignView item = new CampaignView();
                                item.ID = CampaignId;
                                Intent intent = new Intent(mActivity, MarketPlaceDetail.class);
                                intent.putExtra("campaign", item);
                                intent.putExtra("campaign_id", -1);

                                mActivity.startActivityForResult(intent, 10);
                            }
                        }

                        @Override
                        public void failure(String tag, int code, Headers headers, String result) {
                            super.failure(tag, code, headers, result);
                            gDialog.dismiss();
                        }
                    });
            httpRequest.build();
        }
    }

    /**
     * Shows the campaign condition as a non-cancelable dialog; Continue opens the website flow and
     * Close just dismisses it.
     */
    private static void alertDialogConditionType8(final Activity mActivity, final MarketPlaceDetailModel itemMarketDetail) {
        String strButtonContinue = mActivity.getString(R.string.alert_checked_txt_continue);
        String strButtonClose = mActivity.getString(R.string.alert_checked_txt_close);

        // This local shadows the static strMsgAlert, so building this dialog leaves the shared
        // field untouched. The condition alert is appended after a blank line and an asterisk only
        // when it is non-empty.
        String strMsgAlert = "";
        if (itemMarketDetail.getConditionAlert() != null && !itemMarketDetail.getConditionAlert().equals("")) {
            strMsgAlert = "\n\n*" + itemMarketDetail.getConditionAlert();
        }
        AlertDialog.Builder AlertDialogAlertCheckCondition = new AlertDialog.Builder(mActivity);
        AlertDialogAlertCheckCondition.setTitle(itemMarketDetail.getName());
        AlertDialogAlertCheckCondition.setMessage(itemMarketDetail.getCondition() + strMsgAlert);
        AlertDialogAlertCheckCondition.setCancelable(false)
                .setPositiveButton(strButtonContinue,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openWebsite(mActivity, itemMarketDetail);
                                dialog.cancel();
                            }
                        });


        AlertDialogAlertCheckCondition
                .setNegativeButton(strButtonClose,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * Builds the pre-redeem condition dialog for types "5" and "6". flagIsLock decides whether a
     * positive button is added at all; for any other type the labels stay empty and the lock stays
     * false.
     */
    private static void AlertDialogCheckBox(Activity mActivity, final MarketPlaceDetailModel itemMarketDetail, final String linkInstallType6) {
        String strButtonContinue = "";
        String strButtonClose = "";
        String strMsgAlert = "";
        boolean flagIsLock = false;
        if (itemMarketDetail.getType().equals("5")) {
            if (itemMarketDetail.isConditionPass()) {
                strButtonContinue = mActivity.getString(R.string.alert_checked_txt_continue);
                strButtonClose = mActivity.getString(R.string.alert_checked_txt_close);
                strMsgAlert = "";
                flagIsLock = false;
            } else {

                //add suveyID to Setting
                String sqol = UserLogin.GetSurveyDone(mActivity);
                Log.i("OAT","surveyDone= "+sqol);
                if (!Arrays.asList(sqol.split(",")).contains("" + itemMarketDetail.getID())) {
                    List<String> listSurveyDone = new ArrayList<String>(Arrays.asList(sqol.split(",")));
                    listSurveyDone.add("" + itemMarketDetail.getID());
                    sqol = "";
                    for (String value : listSurveyDone) {
                        sqol += value + ",";
                    }
                    UserLogin.SetSurveyDone(mActivity, sqol);
                }


                strButtonContinue = "";
                strButtonClose = mActivity.getString(R.string.alert_checked_txt_close);
                if (itemMarketDetail.getConditionAlert() != null && !itemMarketDetail.getConditionAlert().equals("")) {
                    strMsgAlert = "\n\n*" + itemMarketDetail.getConditionAlert();
                }
                // A locked dialog gets no positive button below, so the user can only close it.
                flagIsLock = true;
            }
        } else if (itemMarketDetail.getType().equals("6")) {
            strButtonContinue = mActivity.getString(R.string.alert_checked_txt_install);
            strButtonClose = mActivity.getString(R.string.alert_checked_txt_close);
            strMsgAlert = "";
            flagIsLock = false;
        }
        AlertDialog.Builder AlertDialogAlertCheckCondition = new AlertDialog.Builder(mActivity);
        AlertDialogAlertCheckCondition.setTitle(itemMarketDetail.getName());
        AlertDialogAlertCheckCondition.setMessage(itemMarketDetail.getCondition() + strMsgAlert);
        if (!flagIsLock) {
            AlertDialogAlertCheckCondition.setCancelable(false)
                    .setPositiveButton(strButtonContinue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        if (AnalyticsApp.getShowCaseView() != null)
                                            AnalyticsApp.getShowCaseView().hide();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AnalyticsApp.sendAnalyticsEvent("Suggested Category", "Click Install Pop-Up", AnalyticScreen.setFormatPie(itemMarketDetail.getID(), itemMarketDetail.getName()));

                                    CampaignView campaignView = null;
                                    try {
                                        // Converts the fetched model into a CampaignView by
                                        // serialising it with Gson and parsing that JSON. If
                                        // parsing throws, campaignView stays null and the dialog
                                        // closes with no further action.
                                        campaignView = new CampaignView(new JSONObject(new Gson().toJson(itemMarketDetail)));
                                    }catch (JSONException ex){ex.printStackTrace();}
                                    if(campaignView == null) {dialog.cancel(); return ;}
                                    if (itemMarketDetail.getType().equals("5")) {

                                        try {
                                            Intent i = new Intent(mActivity, DialogAdLoaderActivity.class);
                                            i.putExtra("campaign", campaignView);
                                            mActivity.startActivity(i);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else if (itemMarketDetail.getType().equals("6")) {
                                        // Counts survey pages plus ad items. With none, the
                                        // install redeem is posted directly; otherwise
                                        // DialogAdLoaderActivity runs them first. The sub-objects
                                        // must be non-null or this line throws.
                                        int AdsQty = campaignView.campaignExtra.campaignExtraSurvey.ArrayCampaignExtraSurveyPages.size()+campaignView.campaignExtra.campaignExtraAd.ArrayCampaignExtraAdItems.size();

                                        if (AdsQty == 0) {


                                            actionType6(mActivity, itemMarketDetail, linkInstallType6);

                                        } else {
                                                try {
                                                    Intent i = new Intent(mActivity, DialogAdLoaderActivity.class);
                                                    i.putExtra("campaign", campaignView);
                                                    mActivity.startActivity(i);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                        }
                                    }

                                    dialog.cancel();
                                }
                            });
        }


        AlertDialogAlertCheckCondition
                .setNegativeButton(strButtonClose,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * POSTs the redeem for the campaign, with the app name in brackets as info1 and strAcc as
     * info2. It then opens linkInstallType6 in a viewer whether the server answered with success
     * or an HTTP error.
     */
    private static void actionType6(Activity mActivity, MarketPlaceDetailModel itemMarketDetail, final String linkInstallType6) {
        //
        //Redeem
        //
        String url = AppSetting.API_URL_BUZZEBEES + "api/campaign/" + itemMarketDetail.getID() + "/redeem";
        url += "?info1=[" + mActivity.getString(R.string.app_fullname) + "]&info2=" + strAcc;
        // Reuses the progress dialog created by nextToMarketPlaceDetail; this method never assigns
        // gDialog itself.
        gDialog.show();
        HttpRequest.Builder httpRequest = new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .method(HttpRequest.HttpMethod.POST)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {

                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {

                        gDialog.dismiss();

                        if (linkInstallType6 != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkInstallType6));
                            mActivity.startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        gDialog.dismiss();

                        if (linkInstallType6 != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkInstallType6));
                            mActivity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String tag, IOException e) {
                        super.onFailure(tag, e);
                    }
                });
        httpRequest.build();
    }

    /**
     * Any quantity below 1 counts as sold out, so 0 and negative values both return true.
     */
    public static boolean isSoldOut(int pQty) {
        boolean flagIsSold = false;
        if (pQty < 1) {
            flagIsSold = true;
        }
        return flagIsSold;
    }

    /**
     * The input is seconds since the epoch and is scaled to milliseconds. A campaign counts as
     * expired when less than one whole minute remains: ending 30 seconds from now gives 0 minutes
     * and true, ending 90 seconds from now gives 1 and false. Non-numeric or null input makes
     * parseLong throw.
     */
    public static boolean isExpire(String strExpireTime){
        long endTime = Long.parseLong(strExpireTime) * 1000;
        long currentTime = System.currentTimeMillis();
        long deffMin = (endTime - currentTime) / 60000;
        return deffMin < 1;
    }

    /**
     * Shows a non-cancelable alert with a single "Close" button; with a null activity nothing is
     * shown.
     */
    private static void showDialogAlert(Activity mActivity, String header, String message) {
        if (mActivity != null) {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mActivity);
            alertDialogBuilder.setTitle(header);
            alertDialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface p_dialog, int id) {
                            p_dialog.cancel();
                        }
                    });
            android.app.AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Builds the web redeem URL and opens it in WebViewBuyPointActivity with request code 21. An
     * empty website field does nothing, and exceptions are swallowed.
     */
    private static void openWebsite(Activity mActivity, MarketPlaceDetailModel itemMarketDetail) {
        if (itemMarketDetail != null) {
            boolean emptyURL = ValidateUtils.value(itemMarketDetail.getWebsite()).equals("");
            try {

                if (!emptyURL) {
                    String strUrl2 = itemMarketDetail.getWebsite();

                    try {
                        // The placeholders are swapped with replaceAll. If any lookup throws, the
                        // remaining replacements are skipped and the partly replaced URL is still
                        // used.
                        strUrl2 = strUrl2.replaceAll("<uid>", UserLogin.GetFacebookUID(mActivity));
                        strUrl2 = strUrl2.replaceAll("<deviceId>", UserLogin.getDeviceId(mActivity));
                        strUrl2 = strUrl2.replaceAll("<walletcard>", UserLogin.getWalletCardId(mActivity));
                    } catch (Exception ex) {
                    }

                    if (!strUrl2.startsWith("https://") && !strUrl2.startsWith("http://")) {
                        strUrl2 = "http://" + strUrl2;
                    }
                    if (strUrl2.contains("?")) {
                        strUrl2 =strUrl2 + "&token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(mActivity) + "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id=" + itemMarketDetail.getID()+"&header=false";
                    } else {
                        strUrl2 =strUrl2 + "?token=" + UserLogin.GetTokenBuzzeBeesForBuyPoint(mActivity) + "&return_url=" + WebViewBuyPointActivity.getAppScheme() + "//views/index?id=" + itemMarketDetail.getID()+"&header=false";
                    }
                    strUrl2 = strUrl2 + "&locale=" + UserLogin.GetLocale(mActivity);
                    Logg.i(strUrl2);
                    Intent intent = new Intent(mActivity, WebViewBuyPointActivity.class);
                    intent.putExtra("url", strUrl2);
                    mActivity.startActivityForResult(intent, 21);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows the fixed-layout dialog for a reward sent by post, with the campaign image, agency
     * name and the current time as the redeem time. It is not cancelable, so only the close button
     * dismisses it.
     */
    private static void showDialogSentByPost(Activity mActivity, MarketPlaceDetailModel itemMarketDetail) {
        Dialog dialogSerial = new Dialog(mActivity);
        dialogSerial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSerial.setContentView(R.layout.dialog_new_sent_by_post);
        dialogSerial.setCancelable(false);
        // Small screens get the full display size; every other size class, including large,
        // xlarge, normal and undefined, gets 90% width and 70% height. For example, a 1080x1920
        // display gives 972x1344.
        if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE && (mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
            } else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                Window window = dialogSerial.getWindow();
                window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * 1, window.getWindowManager().getDefaultDisplay().getHeight() * 1);
            } else {
                Window window = dialogSerial.getWindow();
                window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
            }
        } else {
            Window window = dialogSerial.getWindow();
            window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * .9), (int) (window.getWindowManager().getDefaultDisplay().getHeight() * .7));
        }

        TextView tvShowTimeRedeem = (TextView) dialogSerial.findViewById(R.id.tvShowTimeRedeem);
        // Uses the device's default locale for month names, unlike checkNextRedeem, which picks
        // th_TH or en_US explicitly.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String currentDateandTime = sdf.format(new Date());

        tvShowTimeRedeem.setText(mActivity.getString(R.string.dialog_new_serial_show_redeemed_on) + " " + currentDateandTime);

        ImageView imgCampaign = (ImageView) dialogSerial.findViewById(R.id.imgCampaign);
        TextView tvCampaignDesc = (TextView) dialogSerial.findViewById(R.id.tvCampaignDesc);
        Button btnClose = (Button) dialogSerial.findViewById(R.id.btnClose);

        Typeface fonts = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kit55p.ttf");
        tvCampaignDesc.setTypeface(fonts);
        tvShowTimeRedeem.setTypeface(fonts);
        btnClose.setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws1)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws2)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws3)).setTypeface(fonts);
        ((TextView) dialogSerial.findViewById(R.id.tvDraws4)).setTypeface(fonts);

        Glide.with(mActivity)
                .load(itemMarketDetail.getFullImageUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.t1_1).into(imgCampaign);
        tvCampaignDesc.setText(itemMarketDetail.getAgencyName());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSerial.dismiss();
            }
        });

        dialogSerial.show();
    }

    /**
     * Decides whether a type 5 or 6 redeem may continue. It looks at the next allowed redeem time,
     * the per-person limit and the user-level bit mask, and writes the alert text to the static
     * strMsgAlert for the caller to show.
     */
    private static SurveyAction.ENUM_REDEEM checkNextRedeem(Activity mActivity,
                                                 MarketPlaceDetailModel marketPlaceDetailModel,
                                                 String msgAlertNextRedeemDate,
                                                 boolean isThai) {
        SurveyAction.ENUM_REDEEM mEnum = SurveyAction.ENUM_REDEEM.CONTINUE;
        // Missing next-redeem dates default to "0", which skips the time check entirely and goes
        // to the limit and user-level checks.
        long marketNextRedeemDate = Long.parseLong(ValidateUtils.value(marketPlaceDetailModel.getNextRedeemDate(), "0"));
        int marketRedeemMostPerPerson = Integer.parseInt(ValidateUtils.value(Integer.valueOf(marketPlaceDetailModel.getRedeemMostPerPerson()),"0"));
        int marketRedeemCount = Integer.parseInt(ValidateUtils.value(Integer.valueOf(marketPlaceDetailModel.getRedeemCount()), "0"));
        String marketConditionAlert = ValidateUtils.value(marketPlaceDetailModel.getConditionAlert());
        Locale thaiLocale;

        if(isThai) {
            thaiLocale = new Locale("th", "TH");
        }else{
            thaiLocale = new Locale("en", "US");
        }

        if (marketNextRedeemDate > 0) {
            // The stored seconds have 25200 subtracted before scaling to milliseconds. For
            // example, 1,000,025,200 becomes a Date at 1,000,000,000 seconds.
            Date nextRedeemDate = new Date((marketNextRedeemDate - 25200) * 1000);
            Date currentDate = new Date();
            // Once the next-redeem time has passed, only a reached per-person limit blocks the
            // redeem. A limit of 0 means unlimited, so with limit 0 this branch returns CONTINUE
            // and does not check user level.
            if (currentDate.after(nextRedeemDate)) {
                if (marketRedeemMostPerPerson != 0 && marketRedeemCount >= marketRedeemMostPerPerson) {
                    strMsgAlert = "\n\n*" + marketConditionAlert;
                    mEnum = SurveyAction.ENUM_REDEEM.SURVEY_DONE;
                }
            } else {
                // Before the next-redeem time the result is NEXT_REDEEM_ALERT with the formatted
                // date, unless the per-person limit is already reached, which takes precedence as
                // SURVEY_DONE.
                mEnum = SurveyAction.ENUM_REDEEM.NEXT_REDEEM_ALERT;
                if (marketRedeemMostPerPerson != 0 && marketRedeemCount >= marketRedeemMostPerPerson) {
                    strMsgAlert = "\n\n*" + marketConditionAlert;
                    mEnum = SurveyAction.ENUM_REDEEM.SURVEY_DONE;
                } else {
                    String strNextRedeemDate = new SimpleDateFormat("dd MMM yyyy HH:mm", thaiLocale).format(new Date((marketNextRedeemDate - 25200) * 1000));
                    strMsgAlert = msgAlertNextRedeemDate + " " + strNextRedeemDate;
                }
            }
        } else {
            if (marketRedeemMostPerPerson != 0 && marketRedeemCount >= marketRedeemMostPerPerson) {
                strMsgAlert = "\n\n*" + marketConditionAlert;
                mEnum = SurveyAction.ENUM_REDEEM.SURVEY_DONE;
            } else {
                // The user-level check only runs when there is no next-redeem date and the limit
                // is not reached. A failing mask shows the user-level dialog here and returns
                // ALERT_USER_LEVEL, so the caller does not show it again.
                if (marketPlaceDetailModel.getUserLevel() != null && !marketPlaceDetailModel.getUserLevel().equals("")) {
                    long userlevelCampaign = Long.parseLong(marketPlaceDetailModel.getUserLevel());
                    long userlevelApp = Long.parseLong(UserLogin.getUserLevel(mActivity));
                    boolean is_check = ((userlevelApp & userlevelCampaign) != 0);
                    if (!is_check) {
                        mEnum = SurveyAction.ENUM_REDEEM.ALERT_USER_LEVEL;
                        AlertDialog.Builder AlertDialogUserLevel = new AlertDialog.Builder(mActivity);
                        AlertDialogUserLevel.setTitle(marketPlaceDetailModel.getName());
                        AlertDialogUserLevel.setMessage(mActivity.getString(R.string.alert_dialog_user_level));
                        AlertDialogUserLevel
                                .setNegativeButton(mActivity.getString(R.string.alert_checked_txt_close),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }).show();
                    }

                }
            }
        }
        return mEnum;
    }

    public static void actionPurchaseLazada(){

    }

}
