// Hand-written binding for res/layout/view_holder_home_dashboard1.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderHomeDashboard1Binding extends AppViewBinding {

    public ViewHolderHomeDashboard1Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
