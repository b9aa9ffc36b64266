/*
 * Builds the OTP request URL from the stored base URL, app id, device id and contact number. It
 * sends the request through the shared HttpRequest builder and forwards the outcome to the
 * caller's listener. No state changes between calls, so each execute sends a new request from the
 * same stored values.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs;

import android.app.Activity;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;

import okhttp3.Headers;

/**
 * Asks the server to send an OTP to a contact number (api/auth/otp), then relays the answer to the
 * caller's listener; its body is the OTP's refcode (ResOTPModel), which ConfirmOtpBuzzebees needs.
 */
public class SendOtpBuzzebees {

    private final Activity mActivity;
    private final String urlBuzz;
    private final String appId;
    private final String uuid;
    private final String contactNumber;

    public SendOtpBuzzebees(Activity mActivity, String url, String appId, String uuid, String contactNumber) {
        this.mActivity = mActivity;
        this.urlBuzz = url;
        this.appId = appId;
        this.uuid = uuid;
        this.contactNumber = contactNumber;
    }

    public void execute(final ResponseListener listener) {
        // A null activity means no request and no callback.
        if (mActivity != null) {
            final String url = UrlStampWalletBzbs.bzbs.getOtp(urlBuzz, appId, uuid, contactNumber);
            Logg.i(url);
            // No token header is added here, unlike StampProfile.
            new HttpRequest
                    .Builder()
                    .with(mActivity)
                    .load(url)
                    .callback(new ResponseListener() {
                        @Override
                        public void successfully(String TAG, int code, Headers headers, String response) {
                            // The body is passed on untouched; callers such as the stamp dialogs
                            // parse it into ResOTPModel themselves.
                            listener.successfully(TAG, code, headers, response);
                        }

                        @Override
                        public void failure(String TAG, int code, Headers headers, String message) {
                            super.failure(TAG, code, headers, message);
                            Logg.e(message);
                            // The caller gets the five-argument failure, with a status that
                            // ErrorAction.errorStatus derives from the message and code. The
                            // listener is called without a null check, so it must not be null.
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();
        }
    }
}
