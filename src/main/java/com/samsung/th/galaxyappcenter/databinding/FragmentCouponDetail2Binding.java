// Hand-written binding for res/layout/fragment_coupon_detail2.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.widget.DotsIndicator;
import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * Binds the second coupon detail layout: an image pager with a dots indicator, the name and like
 * count, a price block with points and price, the detail and condition text, a header and two
 * action buttons. The constructor finds each view once by id under the given root and stores it in
 * a public final field.
 */
public class FragmentCouponDetail2Binding extends AppViewBinding {

    /**
     * The binding only holds the pager and the indicator; it does not connect the indicator to the
     * pager.
     */
    public final LockableViewPager viewPager;
    public final DotsIndicator indicator;
    public final TextView tvName;
    public final View contentLike;
    public final TextView tvLike;
    public final View layoutPrice;
    public final TextView tvPoint;
    public final TextView tvPrice;
    public final TextView tvUsePoints;
    public final TextView tvDetail;
    public final TextView tvCondition;
    public final View layoutHeader;
    /**
     * The redeem and status buttons are typed as TextView, so callers can change their labels with
     * setText without a cast.
     */
    public final TextView btnRedeem;
    public final TextView btnStatus;

    public FragmentCouponDetail2Binding(DataBindingComponent component, View root) {
        super(component, root);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        tvName = root.findViewById(R.id.tv_name);
        contentLike = root.findViewById(R.id.content_like);
        tvLike = root.findViewById(R.id.tv_like);
        layoutPrice = root.findViewById(R.id.layout_price);
        tvPoint = root.findViewById(R.id.tv_point);
        tvPrice = root.findViewById(R.id.tv_price);
        tvUsePoints = root.findViewById(R.id.tv_use_points);
        tvDetail = root.findViewById(R.id.tv_detail);
        tvCondition = root.findViewById(R.id.tv_condition);
        layoutHeader = root.findViewById(R.id.layout_header);
        btnRedeem = root.findViewById(R.id.btn_redeem);
        btnStatus = root.findViewById(R.id.btn_status);
    }
}
