// Hand-written binding for res/layout/fragment_tutorial_item3.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTutorialItem3Binding extends AppViewBinding {

    public FragmentTutorialItem3Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
