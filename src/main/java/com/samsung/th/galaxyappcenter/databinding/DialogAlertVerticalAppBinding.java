// Hand-written binding for res/layout/dialog_alert_vertical_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAlertVerticalAppBinding extends AppViewBinding {

    public DialogAlertVerticalAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
