// Hand-written binding for res/layout/dialog_alert_delivery_or_draw.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAlertDeliveryOrDrawBinding extends AppViewBinding {

    public DialogAlertDeliveryOrDrawBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
