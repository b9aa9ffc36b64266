/*
 * Sends a POST with empty parameters and the user token to a caller-given url while a progress
 * dialog is shown, then hands the stored purchase's details to CallServiceShowCode. excute creates
 * the dialog and the request, and both listener callbacks dismiss it through the shared mDialog
 * field. On success, the purchase's ID, agency name, barcode and redeem date go to
 * CallServiceShowCode with the API base URL and token. On failure, a parsed error message is shown
 * in a dialog.
 */
package com.samsung.th.galaxyappcenter.activity.history.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.dialog.showcode.CallServiceShowCode;
import com.pelleren.libs.redeem.model.ConfirmOnDialogRedeemModel;
import com.pelleren.libs.utils.Logg;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.PurchaseModel;
import com.pelleren.libs.v2.models.error.ErrorDialogModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.util.DialogUtil;

import okhttp3.Headers;

/**
 * Post used asynctask
 */

public class PostUsedAsynctask {
  private final String TAG = PostUsedAsynctask.class.getName();

  private Activity activity;
  private ProgressDialog mDialog;
  private String url;
  private PurchaseModel itemPurchaseModel;

  public PostUsedAsynctask(Activity activity, String url, PurchaseModel itemPurchaseModel) {
    this.activity = activity;
    this.url = url;
    this.itemPurchaseModel = itemPurchaseModel;
  }

  /**
   * The dialog is shown before the request is built, so mDialog is set by the time a callback
   * runs. The two trailing true arguments make it indeterminate and cancelable.
   */
  public void excute() {
    mDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait), true, true);

    new HttpRequest.Builder()
        .with(activity)
        .load(url)
        .params(new HttpParams())
        .tokenHeader(UserLogin.GetTokenBuzzeBees(activity))
        .method(HttpRequest.HttpMethod.POST)
        .callback(new ResponseListener() {
          @Override
          public void successfully(String tag, int code, Headers headers, String result) {
            if (mDialog != null) {
              mDialog.dismiss();
            }
            Logg.e(result);
            ConfirmOnDialogRedeemModel response = new Gson().fromJson(result, ConfirmOnDialogRedeemModel.class);
            // The purchase ID is turned into a string because this call takes text. The close,
            // show and failure overrides in the EventDialog add nothing beyond the base behaviour.
            CallServiceShowCode.callForActivityNoProgress(activity, AppSetting.API_URL_BUZZEBEES
              , UserLogin.GetTokenBuzzeBees(activity)
              , String.valueOf(itemPurchaseModel.getID())
              , itemPurchaseModel.getAgencyName()
              , itemPurchaseModel.getBarcode()
              , itemPurchaseModel.getRedeemDate(), new EventDialog() {
              @Override
              public void close() {

              }

              @Override
              public void show() {
                super.show();
              }

              @Override
              public void failure(String tag, int code, Headers headers, String result) {
                super.failure(tag, code, headers, result);
              }
            });
          }

          @Override
          public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (mDialog != null) {
              mDialog.dismiss();
            }

            // A null body skips the error dialog. A non-null body is parsed as ErrorDialogModel,
            // and its nested error message is shown.
            if(result != null) {
              ErrorDialogModel errorDialogModel = new Gson().fromJson(result, ErrorDialogModel.class);
              if (errorDialogModel != null) {
                DialogUtil.showDialogError(activity, errorDialogModel.getError().getMessage());
              }
            }
          }
        })
        .build();
  }
}
