// Hand-written binding for res/layout/dialog_confirm_change_mobile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogConfirmChangeMobileBinding extends AppViewBinding {

    public DialogConfirmChangeMobileBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
