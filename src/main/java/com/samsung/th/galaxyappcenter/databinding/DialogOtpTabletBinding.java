// Hand-written binding for res/layout/dialog_otp.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogOtpTabletBinding extends DialogOtpBinding {

    public DialogOtpTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
