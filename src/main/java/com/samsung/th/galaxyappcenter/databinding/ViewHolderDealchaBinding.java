// Hand-written binding for res/layout/view_holder_dealcha.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderDealchaBinding extends AppViewBinding {

    public ViewHolderDealchaBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
