// Hand-written binding for res/layout/view_holder_coupon.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the campaign image, name and point text of one coupon row once in the given root, so the
 * adapter fills them through fields when binding data.
 */
public class ViewHolderCouponBinding extends AppViewBinding {

    public final ImageView imgCampaign;
    public final TextView txtName;
    public final TextView txtPoint;

    public ViewHolderCouponBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A lookup whose id is absent from the row layout leaves its field null.
        imgCampaign = root.findViewById(R.id.img_campaign);
        txtName = root.findViewById(R.id.txt_name);
        txtPoint = root.findViewById(R.id.txt_point);
    }
}
