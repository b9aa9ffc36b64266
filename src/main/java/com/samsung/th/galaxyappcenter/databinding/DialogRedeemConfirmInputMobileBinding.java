// Hand-written binding for res/layout/dialog_redeem_confirm_input_mobile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the redeem confirmation dialog that asks for a mobile number: one text input and two
 * buttons are found by id under the given root in the constructor and kept in public final fields.
 */
public class DialogRedeemConfirmInputMobileBinding extends AppViewBinding {

    public final EditText edtMobileNumber;
    public final View btnCancel;
    public final View btnConfirm;

    public DialogRedeemConfirmInputMobileBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
