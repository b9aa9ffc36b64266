// Hand-written binding for res/layout/fragment_edit_mobile_number.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the form for changing the mobile number: a display text, inputs for the mobile number and
 * national ID, and a button that sends the OTP, all looked up by id under the given root in the
 * constructor.
 */
public class FragmentEditMobileNumberBinding extends AppViewBinding {

    public final TextView txtDisplay;
    public final EditText edtMobileNumber;
    public final EditText edtNationalId;
    /**
     * The button is typed as plain View, so only View methods such as setOnClickListener are
     * available on it without a cast.
     */
    public final View btnSendOtp;

    public FragmentEditMobileNumberBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtDisplay = root.findViewById(R.id.txt_display);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        edtNationalId = root.findViewById(R.id.edt_national_id);
        btnSendOtp = root.findViewById(R.id.btn_send_otp);
    }
}
