// Hand-written binding for res/layout/fragment_splash.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSplashBinding extends AppViewBinding {

    public FragmentSplashBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
