// Hand-written binding for res/layout/fragment_profile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentProfileHdpiBinding extends FragmentProfileBinding {

    public FragmentProfileHdpiBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
