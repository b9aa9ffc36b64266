/*
 * Creates a card with an authenticated POST that carries device details and an issuer, then
 * reports the result to the caller's listener. The constructor fixes the base URL, token, device
 * parameters, issuer and card type. execute picks the stamp or the wallet create-card endpoint
 * from that type, logs the URL and form parts, and sends the request. On failure it closes the
 * soft keyboard before forwarding the message with an ErrorAction status.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs;

import android.app.Activity;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.models.CreateCardParams;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;

import okhttp3.Headers;

public class CreateCardWallet {

    private final CreateCardParams cardParams;
    private final Activity mActivity;
    private String baseUrlWallet;
    private final String tokenWallet;
    private TYPE_CREATE_CARD type;
    private String issuer;

    /**
     * Chooses which endpoint family execute posts to. Only STAMP selects the stamp endpoint;
     * WALLET, and also a null type, fall to the wallet endpoint.
     */
    public enum TYPE_CREATE_CARD {
        STAMP,WALLET
    }

    public CreateCardWallet(Activity act,
                            String url,
                            String token,
                            CreateCardParams params,
                            String issuer,
                            TYPE_CREATE_CARD type) {
        this.mActivity = act;
        this.baseUrlWallet = url;
        this.tokenWallet = token;
        this.cardParams = params;
        this.issuer = issuer;
        this.type = type;
    }

    public void execute(final ResponseListener listener) {
        // A null activity skips the whole request and the listener is never invoked.
        if (mActivity!=null) {
            // imei, os, platform and carrier come from CreateCardParams, while issuer comes from
            // its own constructor argument, so the same device parameters can be reused for
            // different issuers.
            HttpParams params = new HttpParams()
                    .addPart("imei",cardParams.getImei())
                    .addPart("issuer",issuer)
                    .addPart("os",cardParams.getOs())
                    .addPart("platform",cardParams.getPlatform())
                    .addPart("carrier",cardParams.getCarrier());

            String url ;
            // With type STAMP the URL is stamp.createCard(baseUrlWallet). With WALLET or null it
            // is wallet.createCard(baseUrlWallet). Both take the same base URL.
            if(type == TYPE_CREATE_CARD.STAMP) {
                 url = UrlStampWalletBzbs.stamp.createCard(baseUrlWallet);
            }else{
                 url = UrlStampWalletBzbs.wallet.createCard(baseUrlWallet);
            }

            Logg.i(url);
            Logg.json(new Gson().toJson(params));

            new HttpRequest.Builder()
                    .with(mActivity)
                    .tokenHeader(tokenWallet)
                    .params(params)
                    .load(url)
                    .method(HttpRequest.HttpMethod.POST)
                    .callback(new ResponseListener() {
                        @Override
                        public void successfully(String TAG, int code, Headers headers, String response) {
                            listener.successfully(TAG, code, headers, response);
                        }

                        @Override
                        public void failure(String TAG, int code, Headers headers, String message) {
                            super.failure(TAG, code, headers, message);
                            // The keyboard is hidden before the failure is forwarded, so it is
                            // already closed when the caller handles the error.
                            ViewUtils.hideKeyboard(mActivity);
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();
        }
    }
}
