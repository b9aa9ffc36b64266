/*
 * Sends an OTP-confirmed wallet payout as an authenticated POST to UrlStampWalletBzbs.wallet.topup
 * for a sub-campaign. Two constructors set the destination. One takes a TypeDestination directly.
 * The other takes a Boolean and maps it to EWALLET or TOPUP. execute always sends walletcard, otp
 * and refcode, then adds dest and the recipient fields that match the destination. Success and
 * failure are forwarded to the caller, and a failure also gets an ErrorAction status.
 */
package com.pelleren.libs.req_wallet_stamp_bzbs;

import android.app.Activity;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.sdk.service.http.HttpParams;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;

import okhttp3.Headers;

public class TopupWallet {
    private final Activity mActivity;
    private String tokenBuzz;
    private final String urlBuzz;
    private String subCampaignId;
    private final String walletCardId;
    private final String otp;
    private final ResOTPModel resOTPModel;
    /**
     * Only the Boolean constructor sets this field. It stays false after the TypeDestination
     * constructor, which matters when that constructor gets a null destination.
     */
    private boolean e_WALLET;
    private String contactNumber;
    private String bankCode;
    private TopupWallet.TypeDestination destination;

    /**
     * For BANKING, contactNumber is sent as the bank account and bankCode is sent as bank_code.
     * The other destinations ignore bankCode.
     */
    public TopupWallet(Activity mActivity, String token, String url, String subCampaignId, String walletCardId,
                       String contactNumber,String bankCode, String otp, ResOTPModel otpModel, TypeDestination destination) {
        this.mActivity = mActivity;
        this.tokenBuzz = token;
        this.urlBuzz = url;
        this.subCampaignId = subCampaignId;
        this.walletCardId = walletCardId;
        this.contactNumber  = contactNumber;
        this.bankCode = bankCode;
        this.otp = otp;
        this.resOTPModel = otpModel;
        this.destination = destination;
    }

    /**
     * true maps to EWALLET and false maps to TOPUP, so this constructor always leaves destination
     * non-null and bankCode null.
     */
    public TopupWallet(Activity mActivity, String token, String url, String subCampaignId, String walletCardId,String contactNumber, String otp, ResOTPModel otpModel,Boolean E_WALLET) {
        this.mActivity = mActivity;
        this.tokenBuzz = token;
        this.urlBuzz = url;
        this.subCampaignId = subCampaignId;
        this.walletCardId = walletCardId;
        this.contactNumber  = contactNumber;
        this.otp = otp;
        this.resOTPModel = otpModel;
        this.e_WALLET = E_WALLET;
        if(E_WALLET){
            destination = TypeDestination.EWALLET;
        }else{
            destination = TypeDestination.TOPUP;
        }
    }

    public void execute(final ResponseListener listener) {
        if (mActivity!=null) {
            String url = UrlStampWalletBzbs.wallet.topup(urlBuzz,subCampaignId);
            HttpParams params = new HttpParams()
                    .addPart("walletcard",walletCardId)
                    .addPart("otp",otp)
                    .addPart("refcode", ValidateUtils.value(resOTPModel.getRefcode()));

            // The else branch is reached only when the first constructor received a null
            // destination. e_WALLET is then still false, so the request goes out with dest
            // "mobile" and contact_number.
            if (destination !=null){
                switch (destination){
                    case EWALLET:
                        params.addPart("dest","tmn");
                        params.addPart("contact_number",contactNumber);
                        break;
                    case BANKING:
                        // BANKING sends the stored contactNumber value under bank_account, not
                        // under contact_number.
                        params.addPart("bank_account",contactNumber);
                        params.addPart("bank_code",bankCode);
                        params.addPart("dest","bank");
                        break;
                    case TOPUP:
                        params.addPart("dest","mobile");
                        params.addPart("contact_number",contactNumber);
                        break;
                }
            }else{
                if (e_WALLET) {
                    params.addPart("dest", "tmn");
                    params.addPart("contact_number",contactNumber);
                } else{
                    params.addPart("dest", "mobile");
                    params.addPart("contact_number",contactNumber);
                }
            }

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
                            super.failure(TAG, code, headers, message);
                            // Unlike the card requests, a failure here neither logs the message
                            // nor hides the keyboard. It only forwards the message with an
                            // ErrorAction status.
                            listener.failure(TAG, code, headers, message, ErrorAction.errorStatus(message, code));
                        }
                    }).build();
        }
    }

    /**
     * Each value decides which dest value and which recipient parts execute adds to the request.
     */
    public enum TypeDestination{
        EWALLET,TOPUP,BANKING
    }
    
}
