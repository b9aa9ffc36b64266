/*
 * Posts to a caller-given url with the user token and reports that it finished, whatever the
 * outcome, to an optional callback. One constructor takes the callback and leaves the progress
 * flag false. The other takes the flag and leaves the callback null, so each instance uses only
 * one of the two. excute reads both fields when the request finishes.
 */
package com.samsung.th.galaxyappcenter.activity.history.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.PurchaseModel;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;

import okhttp3.Headers;

/**
 * Verify submit asynctask
 */

public class VerifySubmitAsynctask {
  private Activity activity;
  private ProgressDialog mDialog;
  private String url;
  private PurchaseModel itemPurchaseModel;
  private CallbackResponse callbackResponse;
  private boolean noProgress;

  public VerifySubmitAsynctask(Activity activity, String url, PurchaseModel itemPurchaseModel, CallbackResponse callbackResponse) {
    this.activity = activity;
    this.url = url;
    this.itemPurchaseModel = itemPurchaseModel;
    this.callbackResponse = callbackResponse;
  }

  public VerifySubmitAsynctask(Activity activity, String url, PurchaseModel itemPurchaseModel, boolean isNoProgress) {
    this.activity = activity;
    this.url = url;
    this.itemPurchaseModel = itemPurchaseModel;
    this.noProgress = isNoProgress;
  }

  public void excute() {
    // The progress dialog appears only when noProgress is true, and the callbacks dismiss it under
    // the same test.
    if (noProgress) {
      mDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait), true, true);
    }

    new HttpRequest.Builder()
        .with(activity)
        .load(url)
        .params(new HttpParams())
        .tokenHeader(UserLogin.GetTokenBuzzeBees(activity))
        .method(HttpRequest.HttpMethod.POST)
        .callback(new ResponseListener() {
          @Override
          public void successfully(String tag, int code, Headers headers, String result) {
            if (noProgress) {
              if (mDialog != null) {
                mDialog.dismiss();
              }
            }

            // Success and failure both call onCallback with no status or body, so a listener
            // cannot tell them apart.
            if (callbackResponse != null) {
              callbackResponse.onCallback();
            }
          }

          @Override
          public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);

            if (noProgress) {
              if (mDialog != null) {
                mDialog.dismiss();
              }
            }

            if (callbackResponse != null) {
              callbackResponse.onCallback();
            }
          }
        })
        .build();
  }

  /**
   * Signals only that the request ended; it carries no result.
   */
  public interface CallbackResponse {
    void onCallback();
  }
}
