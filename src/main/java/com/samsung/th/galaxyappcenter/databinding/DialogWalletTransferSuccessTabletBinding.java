// Hand-written binding for res/layout/dialog_wallet_transfer_success.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogWalletTransferSuccessTabletBinding extends DialogWalletTransferSuccessBinding {

    public DialogWalletTransferSuccessTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
