// Hand-written binding for res/layout/layout_toast.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutToastBinding extends AppViewBinding {

    public LayoutToastBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
