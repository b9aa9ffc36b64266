/*
 * Builds the profile URL from the wallet base URL, stamp id and card id, and sends it with the
 * wallet token as a header. A success body is forwarded to the caller's listener unchanged.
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
 * Fetches the profile of one stamp card (StampProfileModel) with the wallet token, then relays the
 * answer to the caller's listener.
 */
public class StampProfile {

    private final Activity mActivity;
    private final String urlWallet;
    private final String stampId;
    private final String cardId;
    private final String tokenWallet;

    /**
     * The url argument is the wallet base URL, and stampId comes before cardId; swapping the two
     * strings still compiles but asks for the wrong profile.
     */
    public StampProfile(Activity mActivity, String url, String stampId, String cardId, String token) {
        this.mActivity = mActivity;
        this.urlWallet = url;
        this.stampId = stampId;
        this.cardId = cardId;
        this.tokenWallet = token;
    }

    public void execute(final ResponseListener listener) {
        // A null activity means no request and no callback.
        if (mActivity != null) {
            final String url = UrlStampWalletBzbs.stamp.stampProfile(urlWallet, stampId, cardId);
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
                            // Unlike SendOtpBuzzebees, the failure message is not logged here. The
                            // caller gets a status that ErrorAction.errorStatus builds from the
                            // message and code.
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();
        }
    }
}
