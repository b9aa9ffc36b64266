// Hand-written binding for res/layout/dialog_change_mobile_device_input_mobile_alert_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Binds the mobile-number input and the close and confirm controls. The controls are typed View,
 * so any clickable view type fits their ids.
 */
public class DialogChangeMobileDeviceInputMobileAlertAppBinding extends AppViewBinding {

    public final EditText edtMobileNumber;
    public final View btnClose;
    public final View btnConfirm;

    public DialogChangeMobileDeviceInputMobileAlertAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Typed EditText, so the view under edt_mobile_number must be an EditText or construction
        // throws ClassCastException.
        edtMobileNumber = root.findViewById(R.id.edt_mobile_number);
        btnClose = root.findViewById(R.id.btn_close);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
