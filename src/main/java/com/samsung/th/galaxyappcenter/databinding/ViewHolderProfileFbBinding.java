// Hand-written binding for res/layout/view_holder_profile_fb.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderProfileFbBinding extends AppViewBinding {

    public ViewHolderProfileFbBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
