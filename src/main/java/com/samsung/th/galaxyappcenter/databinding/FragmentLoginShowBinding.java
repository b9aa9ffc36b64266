// Hand-written binding for res/layout/fragment_login_show.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLoginShowBinding extends AppViewBinding {

    public FragmentLoginShowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
