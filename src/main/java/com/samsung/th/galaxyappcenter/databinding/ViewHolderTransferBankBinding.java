// Hand-written binding for res/layout/view_holder_transfer_bank.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderTransferBankBinding extends AppViewBinding {

    public ViewHolderTransferBankBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
