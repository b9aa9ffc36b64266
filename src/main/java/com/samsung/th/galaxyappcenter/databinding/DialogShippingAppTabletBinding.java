// Hand-written binding for res/layout/dialog_shipping_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogShippingAppTabletBinding extends DialogShippingAppBinding {

    public DialogShippingAppTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
