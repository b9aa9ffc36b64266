// Hand-written binding for res/layout/activity_mobile_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMobileTopupBinding extends AppViewBinding {

    public ActivityMobileTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
