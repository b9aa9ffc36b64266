// Hand-written binding for res/layout/dialog_address_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAddressAppTabletBinding extends DialogAddressAppBinding {

    public DialogAddressAppTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
