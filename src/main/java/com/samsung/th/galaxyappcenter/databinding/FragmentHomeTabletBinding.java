// Hand-written binding for res/layout/fragment_home.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHomeTabletBinding extends FragmentHomeBinding {

    public FragmentHomeTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
