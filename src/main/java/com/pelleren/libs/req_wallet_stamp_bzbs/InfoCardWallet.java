/*
 * Fetches information for one card with an authenticated request and passes the response to the
 * caller's listener. execute builds the URL from the base URL, card id and MAC address through
 * UrlStampWalletBzbs.stamp.cardInfo. It sets no form parts and no method, so the request uses the
 * HttpRequest builder's default method. Failures close the soft keyboard and are forwarded with an
 * ErrorAction status.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs;

import android.app.Activity;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;

import okhttp3.Headers;

public class InfoCardWallet {
    private final Activity mActivity;
    private String tokenWallet;
    private final String urlWallet;
    private final String cardId;
    private final String macAddress;

    public InfoCardWallet(Activity mActivity, String token, String url, String cardId, String macAddress) {
        this.mActivity = mActivity;
        this.tokenWallet = token;
        this.urlWallet = url;
        this.cardId = cardId;
        this.macAddress = macAddress;
    }

    public void execute(final ResponseListener listener) {
        // Without an activity nothing is requested and no callback fires.
        if (mActivity!=null){
            // cardId and macAddress travel inside the URL built by cardInfo, unlike the other
            // requests here, which send their values as form parts.
            final String url = UrlStampWalletBzbs.stamp.cardInfo(urlWallet,cardId,macAddress);
            Logg.i(url);
            new HttpRequest
                    .Builder()
                    .with(mActivity)
                    .tokenHeader(tokenWallet)
                    .load(url)
                    .callback(new ResponseListener() {
                        @Override
                        public void successfully(String TAG, int code, Headers headers, String response) {
                            listener.successfully(TAG, code, headers, response);
                        }
                        @Override
                        public void failure(String TAG, int code, Headers headers, String message) {
                            super.failure(TAG, code, headers, message);
                            // The keyboard is hidden before the failure is handed to the caller.
                            ViewUtils.hideKeyboard(mActivity);
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();

        }
    }
}
