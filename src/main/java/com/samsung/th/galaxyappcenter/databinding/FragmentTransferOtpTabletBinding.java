// Hand-written binding for res/layout/fragment_transfer_otp.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTransferOtpTabletBinding extends FragmentTransferOtpBinding {

    public FragmentTransferOtpTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
