// Hand-written binding for res/layout/dialog_transfer_bank_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogTransferBankAppBinding extends AppViewBinding {

    public DialogTransferBankAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
