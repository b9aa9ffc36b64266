// Hand-written binding for res/layout/activity_tutorial.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTutorialBinding extends AppViewBinding {

    public ActivityTutorialBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
