// Hand-written binding for res/layout/view_holder_mobile_topup.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderMobileTopupBinding extends AppViewBinding {

    public ViewHolderMobileTopupBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
