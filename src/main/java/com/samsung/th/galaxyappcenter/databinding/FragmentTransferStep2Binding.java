// Hand-written binding for res/layout/fragment_transfer_step_2.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the second transfer step's mobile number EditText and a confirm view by id, once, in the
 * constructor. No input handling is attached here.
 */
public class FragmentTransferStep2Binding extends AppViewBinding {

    public final EditText edtMobileNumber;
    public final View btnConfirm;

    public FragmentTransferStep2Binding(DataBindingComponent component, View root) {
        super(component, root);
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
