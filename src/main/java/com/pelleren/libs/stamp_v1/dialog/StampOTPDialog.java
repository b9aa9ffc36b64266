/*
 * Shows the current OTP reference, checks that six characters were typed, and passes them with the
 * stored token, contact number and otpModel to ConfirmOtpBuzzebees. Resend asks SendOtpBuzzebees
 * for a new OTP and swaps otpModel, so the next confirm uses the new reference. A failure toasts
 * the server message and leaves the dialog open for another try.
 */
package com.pelleren.libs.stamp_v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.req_wallet_stamp_bzbs.ConfirmOtpBuzzebees;
import com.pelleren.libs.req_wallet_stamp_bzbs.SendOtpBuzzebees;
import com.pelleren.sdk.action.model.otp.ConfirmOTPModel;
import com.pelleren.libs.stamp_v1.listener.CallbackStamp;
import com.pelleren.libs.stamp_v1.models.ResOTPModel;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * Second step of activating a stamp card: takes the 6-digit OTP sent to the contact number (or
 * sends a new one) and confirms it. On success the host gets the confirmation (its new tokens)
 * through the stamp callback, then the dialog's submit runs while the fragment is still added.
 * Cancelling the dialog runs its close.
 */
public class StampOTPDialog extends Dialog {
    private final Fragment fragment;
    private final Activity mActivity;
    private final String baseUrl;
    private final String udid;
    private final String appId;
    private final String buzzToken;
    private final String contactNumber;
    /**
     * Not final: resendOtp replaces it, and confirmOtp reads whichever model arrived last.
     */
    private ResOTPModel otpModel;
    private final EventDialog eventDialog;
    private final CallbackStamp callback;

    private TextView tvRefNo;
    private EditText edtOtp;
    private Button btnSubmit;

    public StampOTPDialog(Fragment fragment, Activity mActivity, String baseUrl, String udid, String appId, String buzzToken,
                          String contactNumber, ResOTPModel otpModel, EventDialog eventDialog, CallbackStamp callback) {
        super(mActivity);
        this.fragment = fragment;
        this.mActivity = mActivity;
        this.baseUrl = baseUrl;
        this.udid = udid;
        this.appId = appId;
        this.buzzToken = buzzToken;
        this.contactNumber = contactNumber;
        this.otpModel = otpModel;
        this.eventDialog = eventDialog;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_dialog_stamp_otp);
        tvRefNo = (TextView) findViewById(R.id.tv_ref_no);
        edtOtp = (EditText) findViewById(R.id.edt_otp);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // Needs tvRefNo found first, and shows the reference from the otpModel passed in.
        showRefNo();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOtp();
            }
        });
        findViewById(R.id.btn_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The Cancel button calls cancel(), which runs this listener, as does the back key while
        // the dialog is cancelable. The dismiss() on success does not run it, so close and submit
        // never both run from one confirm.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                eventDialog.close();
            }
        });
    }

    private void showRefNo() {
        // Called again after a successful resend, so the text tracks the current otpModel's
        // refcode.
        tvRefNo.setText(mActivity.getString(R.string.change_mobile_check_otp_txt_ref_no, ValidateUtils.value(otpModel.getRefcode())));
    }

    private void confirmOtp() {
        String otp = edtOtp.getText().toString();
        // Only the length is checked: five characters show the toast and send nothing, while any
        // six characters go to the server.
        if (otp.length() != 6) {
            Toast.makeText(mActivity, R.string.change_mobile_check_otp_alert_input_otp_lessthan, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until a failure turns it back on; success dismisses the dialog instead.
        btnSubmit.setEnabled(false);
        new ConfirmOtpBuzzebees(mActivity, buzzToken, baseUrl, contactNumber, otp, otpModel).execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                dismiss();
                // The body is parsed after dismissing. The callback is optional, but fragment is
                // used without a check and must not be null.
                ConfirmOTPModel confirmOTPModel = new Gson().fromJson(result, ConfirmOTPModel.class);
                if (callback != null) {
                    callback.CallOTPSuccess(confirmOTPModel);
                }
                // If the fragment was detached while the request was out, submit is skipped.
                if (fragment.isAdded()) {
                    eventDialog.submit();
                }
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                super.failure(tag, code, headers, result, status);
                btnSubmit.setEnabled(true);
                // The typed OTP is cleared so the next attempt starts empty.
                edtOtp.setText("");
                ErrorAction.toast(mActivity, result);
            }
        });
    }

    private void resendOtp() {
        // udid is passed as the uuid argument. The resend button is never disabled, so several
        // answers may arrive, and the last one to land sets otpModel.
        new SendOtpBuzzebees(mActivity, baseUrl, appId, udid, contactNumber).execute(new ResponseListener() {
            @Override
            public void successfully(String tag, int code, Headers headers, String result) {
                otpModel = new Gson().fromJson(result, ResOTPModel.class);
                edtOtp.setText("");
                showRefNo();
            }

            @Override
            public void failure(String tag, int code, Headers headers, String result, ErrorAction.ErrorStatus status) {
                super.failure(tag, code, headers, result, status);
                // A failed resend keeps the previous otpModel, so the shown reference and the one
                // sent on confirm stay the same.
                ErrorAction.toast(mActivity, result);
            }
        });
    }
}
