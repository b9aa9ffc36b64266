// Hand-written binding for res/layout/layout_blink_point.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutBlinkPointBinding extends AppViewBinding {

    public LayoutBlinkPointBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
