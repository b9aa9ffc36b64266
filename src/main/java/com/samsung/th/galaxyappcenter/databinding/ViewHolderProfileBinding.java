// Hand-written binding for res/layout/view_holder_profile.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderProfileBinding extends AppViewBinding {

    public ViewHolderProfileBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
