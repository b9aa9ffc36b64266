// Hand-written binding for res/layout/view_holder_get_coin_menu.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderGetCoinMenuBinding extends AppViewBinding {

    public ViewHolderGetCoinMenuBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
