// Hand-written binding for res/layout/activity_transfer_wallet.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTransferWalletBinding extends AppViewBinding {

    public ActivityTransferWalletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
