// Hand-written binding for res/layout/inc_coupon_header.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Holds the single text view with id tv_coming from the coupon header layout, found once in the
 * given root.
 */
public class IncCouponHeaderBinding extends AppViewBinding {

    public final TextView tvComing;

    public IncCouponHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the layout lacks this id, leaving the field null.
        tvComing = root.findViewById(R.id.tv_coming);
    }
}
