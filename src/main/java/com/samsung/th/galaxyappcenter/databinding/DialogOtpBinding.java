// Hand-written binding for res/layout/dialog_otp.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the OTP dialog's views: the constructor looks up each id under the given root once and
 * stores the result in a public final field, which the dialog code then reads without further
 * lookups. A tablet subclass reuses this constructor unchanged, so both share the same fields.
 */
public class DialogOtpBinding extends AppViewBinding {

    public final TextView tvHeader;
    public final TextView tvRefCode;
    public final EditText edtOtp;
    public final TextView tvTimer;
    public final TextView tvValidity;
    public final TextView tvCountdown;
    /**
     * The four buttons are typed as plain View, so any view class in the layout fits them, and
     * callers get only View methods, such as setOnClickListener, without a cast.
     */
    public final View btnResend;
    public final View btnCancel;
    public final View btnConfirm;
    public final View btnClose;

    public DialogOtpBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvHeader = root.findViewById(R.id.tv_header);
        tvRefCode = root.findViewById(R.id.tv_ref_code);
        edtOtp = root.findViewById(R.id.edt_otp);
        tvTimer = root.findViewById(R.id.tv_timer);
        tvValidity = root.findViewById(R.id.tv_validity);
        tvCountdown = root.findViewById(R.id.tv_countdown);
        btnResend = root.findViewById(R.id.btn_resend);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        btnClose = root.findViewById(R.id.btn_close);
    }
}
