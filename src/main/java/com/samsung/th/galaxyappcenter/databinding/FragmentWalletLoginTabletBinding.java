// Hand-written binding for res/layout/fragment_wallet_login.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentWalletLoginTabletBinding extends FragmentWalletLoginBinding {

    public FragmentWalletLoginTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
