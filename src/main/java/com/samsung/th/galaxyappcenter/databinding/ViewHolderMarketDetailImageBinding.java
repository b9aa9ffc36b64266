// Hand-written binding for res/layout/view_holder_market_detail_image.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderMarketDetailImageBinding extends AppViewBinding {

    public ViewHolderMarketDetailImageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
