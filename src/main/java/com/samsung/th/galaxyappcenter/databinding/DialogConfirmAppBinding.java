// Hand-written binding for res/layout/dialog_confirm_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogConfirmAppBinding extends AppViewBinding {

    public DialogConfirmAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
