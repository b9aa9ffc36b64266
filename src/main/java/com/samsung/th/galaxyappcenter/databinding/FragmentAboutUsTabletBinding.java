// Hand-written binding for res/layout/fragment_about_us.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAboutUsTabletBinding extends FragmentAboutUsBinding {

    public FragmentAboutUsTabletBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
