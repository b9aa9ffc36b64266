// Hand-written binding for res/layout/activity_splash.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Exposes only the fragment container. The lookup runs once and yields null when the layout has no
 * fragment_container id.
 */
public class ActivitySplashBinding extends AppViewBinding {

    public final View fragmentContainer;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        fragmentContainer = root.findViewById(R.id.fragment_container);
    }
}
