// Hand-written binding for res/layout/view_holder_coupon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewHolderCouponBinding extends AppViewBinding {

    public ViewHolderCouponBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
