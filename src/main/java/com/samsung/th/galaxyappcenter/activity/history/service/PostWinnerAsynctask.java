/*
 * Posts to a caller-given url with the user token to learn whether the stored purchase won a draw,
 * then picks the dialog or page to show from the answer. excute shows a cancelable progress dialog
 * and builds the request, and both callbacks dismiss it through the shared mDialog field. A
 * success with status 200 is parsed into PostWinnerModel. The purchase's ID, agency name and
 * voucher expiry date are copied into a MainMenuItemModel for PostDrawDialog. Failures show the
 * server's parsed error message.
 */
package com.samsung.th.galaxyappcenter.activity.history.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.PurchaseModel;
import com.pelleren.libs.v2.models.error.ErrorDialogModel;
import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.WebViewBuyPointActivity;
import com.samsung.th.galaxyappcenter.bean.MainMenuItemModel;
import com.samsung.th.galaxyappcenter.bean.Purchasing;
import com.samsung.th.galaxyappcenter.util.DialogUtil;
import com.samsung.th.galaxyappcenter.util.redeem.PostDrawDialog;

import java.net.HttpURLConnection;

import okhttp3.Headers;

/**
 * Post winner asynctask
 */

public class PostWinnerAsynctask {
  private final String TAG = PostWinnerAsynctask.class.getName();

  private Activity activity;
  private ProgressDialog mDialog;
  private String url;
  private PurchaseModel itemPurchaseModel;

  public PostWinnerAsynctask(Activity activity, String url, PurchaseModel itemPurchaseModel) {
    this.activity = activity;
    this.url = url;
    this.itemPurchaseModel = itemPurchaseModel;
  }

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

            // Only status 200 goes on. Any other status reaching this callback just closes the
            // progress dialog and shows nothing.
            if ((code == HttpURLConnection.HTTP_OK)) {
              PostWinnerModel response = new Gson().fromJson(result, PostWinnerModel.class);

              MainMenuItemModel mainMenuItemModel = new MainMenuItemModel();
              mainMenuItemModel.history_purchasing = new Purchasing();
              mainMenuItemModel.history_purchasing.ID = String.valueOf(itemPurchaseModel.getID());
              mainMenuItemModel.history_purchasing.AgencyName = itemPurchaseModel.getAgencyName();
              mainMenuItemModel.history_purchasing.VoucherExpireDate = itemPurchaseModel.getVoucherExpireDate();

              // Four outcomes follow. HasWinner false gives the no-result dialog. A winner with a
              // parcel number gets a logistics url passed to WebViewBuyPointActivity.createIntent.
              // A winner without a parcel number gets the winner dialog with the privilege
              // message. HasWinner true but IsWinner false gives the no-winner dialog.
              if (!response.isHasWinner()) {
                PostDrawDialog.showDialogDrawsHasWinner(activity, mainMenuItemModel, R.string.txt_draw_no_result);
              } else {
                if (response.isWinner()) {
                  if (ValidateUtils.notNull(itemPurchaseModel.getParcelNo())) {
                      // This local url shadows the field. It is built from the misc API base URL
                      // and the parcel number, not from the url that was posted to.
                      String url = UrlStampWalletBzbs.bzbs
                          .logistic(AppSetting.API_URL_MISC, ValidateUtils.value(itemPurchaseModel.getParcelNo()));

                      WebViewBuyPointActivity.createIntent(activity, url);

                  } else {
                    PostDrawDialog.showDialogDrawsHasWinner(activity, mainMenuItemModel, R.string.txt_draw_result_winner
                      , itemPurchaseModel.getPrivilegeMessage());
                  }
                } else {
                  PostDrawDialog.showDialogDrawsHasWinner(activity, mainMenuItemModel, R.string.txt_draw_result_no_winner);
                }
              }

            }
          }

          @Override
          public void failure(String tag, int code, Headers headers, String result) {
            super.failure(tag, code, headers, result);
            if (mDialog != null) {
              mDialog.dismiss();
            }
            // A null body shows nothing; otherwise the body is parsed as ErrorDialogModel and its
            // nested error message is shown.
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
