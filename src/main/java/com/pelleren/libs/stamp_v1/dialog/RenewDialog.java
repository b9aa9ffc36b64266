/*
 * Shows a confirm/cancel layout; cancel just dismisses, while confirm calls renew. renew sends a
 * POST to the stamp's renew URL with an empty parameter set and the wallet token. Either answer
 * dismisses the dialog before the callback runs, and a failure also shows the server message as a
 * toast. The stamp id comes from the StampModel given at construction.
 */
package com.pelleren.libs.stamp_v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.pelleren.sdk.service.http.HttpParams;

import okhttp3.Headers;

/**
 * Asks before renewing a full stamp card; on confirm, asks the wallet service to renew the card
 * (a POST with the wallet token) and reports the answer through the callback.
 */
public class RenewDialog extends Dialog {
    private final Activity mActivity;
    private final String baseUrlWallet;
    private final String walletToken;
    private final StampModel stampModel;
    private final CallBack callBack;

    /**
     * Kept as a field so renew can disable it once the request starts.
     */
    private Button btnConfirm;

    public RenewDialog(Activity mActivity, String baseUrlWallet, String walletToken, StampModel stampModel, CallBack callBack) {
        super(mActivity);
        this.mActivity = mActivity;
        this.baseUrlWallet = baseUrlWallet;
        this.walletToken = walletToken;
        this.stampModel = stampModel;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs the no-title feature requested before setContentView, so these two calls
        // cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_dialog_stamp_renew);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renew();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void renew() {
        // Disabling blocks a second tap from sending a second renewal. The button is never enabled
        // again because both outcomes dismiss the dialog.
        btnConfirm.setEnabled(false);
        new HttpRequest.Builder()
                .with(mActivity)
                .load(UrlStampWalletBzbs.stamp.renew(baseUrlWallet, stampModel.getStampId()))
                .params(new HttpParams())
                .tokenHeader(walletToken)
                .method(HttpRequest.HttpMethod.POST)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // Dismissing first leaves the dialog closed when the callback runs.
                        dismiss();
                        callBack.onSuccessful(tag, code, headers, result);
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        dismiss();
                        ErrorAction.toast(mActivity, result);
                        // callBack is called without a null check, so the constructor needs a
                        // non-null one.
                        callBack.onFailure(tag, code, headers, result);
                    }
                }).build();
    }

    public interface CallBack {
        void onSuccessful(String CALL_TAG, int code, Headers headers, String response);

        void onFailure(String CALL_TAG, int code, Headers headers, String response);
    }
}
