// Hand-written binding for res/layout/fragment_coupon_detail.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentCouponDetailBinding extends AppViewBinding {

    public FragmentCouponDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
