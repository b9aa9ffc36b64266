// Hand-written binding for res/layout/view_holder_address_sub_and_district.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderAddressSubAndDistrictBinding extends AppViewBinding {

    public ViewHolderAddressSubAndDistrictBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
