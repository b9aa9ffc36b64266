// Hand-written binding for res/layout/fragment_tutorial_item.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTutorialItemBinding extends AppViewBinding {

    public FragmentTutorialItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
