/*
 * Fetches a campaign record over HTTP behind a progress dialog and parses the JSON reply into a
 * model. The static call builds the URL, shows the dialog, then registers a listener whose success
 * and failure paths each dismiss it; a failed request and a JSON parse error both end in the same
 * toast.
 */
package com.samsung.th.galaxyappcenter.util.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.pelleren.libs.dialog.DialogUtils;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.samsung.th.galaxyappcenter.util.service.model.CallType8Model;

import okhttp3.Headers;

public class CallType8 {

    ProgressDialog mDialog;

    public static void call(Activity mActivity,String mRootUrl,String id,String token){
        Dialog dialog = DialogUtils.getDialogProgress(mActivity);
        dialog.show();
        // Root and path are joined directly, so mRootUrl needs its trailing slash: root "r/" with
        // id "5" gives "r/api/campaign/5?token=...&format=json&type=full".
        String mType8Url = mRootUrl+"api/campaign/"+id+"?token="+token+"&format=json&type=full";

        new HttpRequest.Builder()
                .with(mActivity)
                .load(mType8Url)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String taskCode, int responseCode, Headers headers, String data) {
                        // Dismissing before parsing closes the dialog even when parsing throws.
                        dialog.dismiss();
                        try {
                            CallType8Model result = new Gson().fromJson(data,CallType8Model.class);
                        } catch (JsonParseException e) {
                            // Malformed JSON shows the same message as a failed request.
                            Logg.toast(mActivity,"Can not get campaign data!");
                        }
                    }

                    @Override
                    public void failure(String taskCode, int responseCode, Headers headers, String data) {
                        super.failure(taskCode, responseCode, headers, data);
                        dialog.dismiss();
                        Logg.toast(mActivity,"Can not get campaign data!");
                    }
                }).build();



    }

}
