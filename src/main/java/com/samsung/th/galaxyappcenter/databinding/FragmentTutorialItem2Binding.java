// Hand-written binding for res/layout/fragment_tutorial_item2.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTutorialItem2Binding extends AppViewBinding {

    public FragmentTutorialItem2Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
