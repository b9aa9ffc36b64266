// Hand-written binding for res/layout/dialog_order_complete_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogOrderCompleteAppBinding extends AppViewBinding {

    public DialogOrderCompleteAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
