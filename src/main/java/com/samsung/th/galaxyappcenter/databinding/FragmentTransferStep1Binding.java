// Hand-written binding for res/layout/fragment_transfer_step_1.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Looks up the first transfer step's mobile number and ID card EditTexts and a submit view under
 * the root by id, once, in the constructor. Reading and validating the two inputs is left to the
 * caller's submit handling.
 */
public class FragmentTransferStep1Binding extends AppViewBinding {

    public final EditText edtMobileNumber;
    public final EditText edtIdCard;
    public final View btnSubmit;

    public FragmentTransferStep1Binding(DataBindingComponent component, View root) {
        super(component, root);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        edtIdCard = root.findViewById(R.id.edt_id_card);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
