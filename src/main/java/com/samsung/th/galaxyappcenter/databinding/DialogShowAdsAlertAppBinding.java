// Hand-written binding for res/layout/dialog_show_ads_alert_app.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogShowAdsAlertAppBinding extends AppViewBinding {

    public DialogShowAdsAlertAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
