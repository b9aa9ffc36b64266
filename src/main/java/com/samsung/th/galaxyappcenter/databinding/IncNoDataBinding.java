// Hand-written binding for res/layout/inc_no_data.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IncNoDataBinding extends AppViewBinding {

    public IncNoDataBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
