// Hand-written binding for res/layout/fragment_shipping_addr.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentShippingAddrBinding extends AppViewBinding {

    public FragmentShippingAddrBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
