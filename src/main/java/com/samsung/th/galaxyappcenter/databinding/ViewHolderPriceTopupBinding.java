// Hand-written binding for res/layout/view_holder_price_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderPriceTopupBinding extends AppViewBinding {

    public ViewHolderPriceTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
