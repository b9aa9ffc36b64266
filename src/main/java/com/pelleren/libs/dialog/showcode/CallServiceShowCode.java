package com.pelleren.libs.dialog.showcode;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.UsedModel;

import java.util.Date;

import okhttp3.Headers;

/**
 * Uses a redeemed campaign (POST api/campaign/{id}/use) and shows the code it gives with
 * ShowCodeDialogForActivity. It shows no progress dialog of its own: eventDialog hears show() when
 * the code appears and close() when it goes, or failure() when the server refuses (the error is
 * toasted).
 */
public class CallServiceShowCode {

    public static void callForActivityNoProgress(Activity activity, String baseUrl, String token, String campaignId,
                                                 String name, String barcode, EventDialog eventDialog) {
        callForActivityNoProgress(activity, baseUrl, token, campaignId, name, barcode, null, eventDialog);
    }

    /**
     * redeemDate (seconds, may be null) is shown in the code dialog as the redeem date.
     */
    public static void callForActivityNoProgress(final Activity activity, final String baseUrl, String token,
                                                 final String campaignId, final String name, final String barcode,
                                                 final Long redeemDate, final EventDialog eventDialog) {
        new HttpRequest.Builder()
                .with(activity)
                .load(baseUrl + "api/campaign/" + campaignId + "/use")
                .tokenHeader(token)
                .method(HttpRequest.HttpMethod.POST)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        UsedModel used = new Gson().fromJson(result, UsedModel.class);
                        // The code is counted down from now on the device's clock.
                        long now = new Date().getTime() / 1000;
                        ShowCodeDialogForActivity.show(activity, baseUrl, Integer.parseInt(campaignId), name,
                                used.getExpireIn(), used.getSerial(), used.getPrivilegeMessage(), now, now,
                                barcode, redeemDate, eventDialog);
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        ErrorAction.toast(activity, result, code);
                        if (eventDialog != null) eventDialog.failure(tag, code, headers, result);
                    }
                }).build();
    }
}
