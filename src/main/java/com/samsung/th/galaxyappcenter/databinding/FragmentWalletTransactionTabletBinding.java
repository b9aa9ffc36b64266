// Hand-written binding for res/layout/fragment_wallet_transaction.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentWalletTransactionTabletBinding extends FragmentWalletTransactionBinding {

    public FragmentWalletTransactionTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
