// Hand-written binding for res/layout/dialog_change_mobile_device_otp_alert_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the OTP dialog: the content and reference texts, the OTP input, a countdown container with
 * expiry and resend texts, and the close and verify controls. Every lookup runs once in the
 * constructor, after the base constructor has set this binding as the root tag.
 */
public class DialogChangeMobileDeviceOtpAlertAppBinding extends AppViewBinding {

    public final TextView tvContent;
    public final TextView tvRefNo;
    public final EditText edtOtp;
    public final View layoutCountdown;
    public final TextView tvExpire;
    public final TextView tvResend;
    public final View btnClose;
    public final View btnVerify;

    public DialogChangeMobileDeviceOtpAlertAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvContent = root.findViewById(R.id.tv_content);
        tvRefNo = root.findViewById(R.id.tv_ref_no);
        edtOtp = root.findViewById(R.id.edt_otp);
        // layoutCountdown is a plain View holding the countdown; tvExpire and tvResend are looked
        // up separately from root, not from it.
        layoutCountdown = root.findViewById(R.id.layout_countdown);
        tvExpire = root.findViewById(R.id.tv_expire);
        tvResend = root.findViewById(R.id.tv_resend);
        btnClose = root.findViewById(R.id.btn_close);
        btnVerify = root.findViewById(R.id.btn_verify);
    }
}
