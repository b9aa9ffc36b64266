// Hand-written binding for res/layout/dialog_alert_connect_fb_line_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAlertConnectFbLineAppBinding extends AppViewBinding {

    public DialogAlertConnectFbLineAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
