/*
 * Checks the typed number, then sends it with the stored base URL, app id and device id through
 * SendOtpBuzzebees. Success dismisses the dialog and passes the number and the parsed ResOTPModel
 * to the caller. A failure re-enables the button, toasts the message and reports the failure too.
 * Cancel only dismisses, with no callback.
 */
package com.pelleren.libs.stamp_v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * First step of activating a stamp card: takes a 10-digit mobile number and asks for an OTP to
 * it. On success the dialog closes and hands the number and the OTP reference to the caller.
 */
public class StampPhoneDialog extends Dialog {
    private final Activity mActivity;
    private final String baseUrl;
    private final String udid;
    private final String appId;
    private final CallbackOtp callbackOtp;

    private EditText edtMobileNumber;
    private Button btnSendOtp;

    public StampPhoneDialog(Activity mActivity, String baseUrl, String udid, String appId, String walletToken, CallbackOtp callbackOtp) {
        super(mActivity);
        this.mActivity = mActivity;
        this.baseUrl = baseUrl;
        this.udid = udid;
        this.appId = appId;
        // callbackOtp is used on both outcomes without a null check, so it must not be null.
        this.callbackOtp = callbackOtp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_dialog_stamp_phone);
        edtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        btnSendOtp = (Button) findViewById(R.id.btn_send_otp);
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here calls neither callback method, so the caller hears nothing of a
                // cancel.
                dismiss();
            }
        });
    }

    private void sendOtp() {
        // Final so the callback captures it: the number handed on success is the one sent, even if
        // the field is edited meanwhile.
        final String mobileNumber = edtMobileNumber.getText().toString();
        // The length test runs first and short-circuits, so a 9-character entry shows the toast
        // without reaching ValidateUtils.validatePhone.
        if (mobileNumber.length() != 10 || !ValidateUtils.validatePhone(mobileNumber)) {
            Toast.makeText(mActivity, R.string.change_mobile_check_alert_input_mobile_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // One request at a time: the button comes back only when this one fails.
        btnSendOtp.setEnabled(false);
        new SendOtpBuzzebees(mActivity, baseUrl, appId, udid, mobileNumber).execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                // Dismissing before the callback means the caller can open the next step with this
                // dialog gone.
                dismiss();
                // The body is parsed as ResOTPModel here, so the caller gets its refcode ready for
                // the OTP step.
                callbackOtp.onSuccessful(mobileNumber, new Gson().fromJson(result, ResOTPModel.class));
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                super.failure(tag, code, headers, result, status);
                // The button comes back and the typed number stays, so the user can retry or
                // correct it.
                btnSendOtp.setEnabled(true);
                ErrorAction.toast(mActivity, result);
                callbackOtp.onFailure(tag, code, headers, result);
            }
        });
    }

    public interface CallbackOtp {
        void onSuccessful(String contactNumber, ResOTPModel resOtpModel);

        void onFailure(String CALL_TAG, int code, Headers headers, String response);
    }
}
