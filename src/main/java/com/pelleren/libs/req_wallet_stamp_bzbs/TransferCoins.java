/*
 * Confirms a coin transfer with an authenticated POST that carries only the OTP and its refcode,
 * then relays the result to the caller's listener. The constructor stores the activity, token,
 * base URL, OTP and OTP response model. execute derives the endpoint with
 * UrlStampWalletBzbs.bzbs.transferCoins, logs the parts and the URL, and sends the request. A
 * failure is forwarded with a status from ErrorAction.errorStatus.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs;

import android.app.Activity;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;

import okhttp3.Headers;

public class TransferCoins {

    private final Activity mActivity;
    private String tokenBuzz;
    private final String urlBuzz;

    private final String otp;
    private final ResOTPModel resOTPModel;

    public TransferCoins(Activity mActivity, String token, String url, String otp, ResOTPModel otpModel) {
        this.mActivity = mActivity;
        this.tokenBuzz = token;
        this.urlBuzz = url;
        this.otp = otp;
        this.resOTPModel = otpModel;
    }
    public void execute(final ResponseListener listener) {
        // If the activity is null, execute returns without sending anything and never calls the
        // listener.
        if (mActivity!=null) {
            final String url = UrlStampWalletBzbs.bzbs.transferCoins(urlBuzz);
            // No recipient or amount is sent from here. The body holds just otp and refcode, and
            // refcode is read from the ResOTPModel given to the constructor.
            HttpParams params = new HttpParams()
                    .addPart("otp",otp)
                    .addPart("refcode", ValidateUtils.value(resOTPModel.getRefcode()));
            // The form parts are serialised with Gson only for logging. The request itself takes
            // the HttpParams object directly.
            Logg.json(new Gson().toJson(params));
            Logg.i(url);
            new HttpRequest
                    .Builder()
                    .with(mActivity)
                    .load(url)
                    .params(params)
                    .tokenHeader(tokenBuzz)
                    .method(HttpRequest.HttpMethod.POST)
                    .callback(new ResponseListener() {
                        @Override
                        public void successfully(String TAG, int code, Headers headers, String response) {
                            listener.successfully(TAG, code, headers, response);
                        }
                        @Override
                        public void failure(String TAG, int code, Headers headers, String message) {
                            // After the base handler runs, the caller receives the message
                            // together with ErrorAction.errorStatus(message, code). This class
                            // does no logging or keyboard handling on failure.
                            super.failure(TAG, code, headers, message);
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();
        }
    }
}
