// Hand-written binding for res/layout/layout_toolbar.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutToolbarTabletBinding extends LayoutToolbarBinding {

    public LayoutToolbarTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
