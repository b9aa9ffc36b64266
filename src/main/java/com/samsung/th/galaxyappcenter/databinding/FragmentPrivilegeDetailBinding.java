// Hand-written binding for res/layout/fragment_privilege_detail.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.widget.DotsIndicator;
import com.samsung.th.galaxyappcenter.widget.LockableViewPager;

/**
 * Collects the privilege detail layout's views into public final fields by id lookups made once in
 * the constructor. The fields cover a LockableViewPager with its DotsIndicator, the name and like
 * views, point and price TextViews, a toolbar area, a share view and two redeem TextViews. The
 * class keeps no state and has no setters, so filling text, pairing the indicator with the pager
 * and choosing between the redeem views all happen in the caller.
 */
public class FragmentPrivilegeDetailBinding extends AppViewBinding {

    /**
     * LockableViewPager and DotsIndicator are app widgets, so the views with these ids must be
     * those classes or subclasses, or the assignment throws ClassCastException.
     */
    public final LockableViewPager viewPager;
    public final DotsIndicator indicator;
    public final TextView tvName;
    public final View contentLike;
    public final TextView tvLike;
    public final View layoutRedeem;
    public final TextView tvPoint;
    public final TextView tvPrice;
    public final TextView tvUsePoint;
    public final TextView tvDetail;
    public final View layoutToolbar;
    public final View btnShare;
    /**
     * Both redeem TextViews are always looked up. Whichever one the caller hides or shows, this
     * binding does not track it.
     */
    public final TextView btnRedeem;
    public final TextView btnRedeemDisabled;

    public FragmentPrivilegeDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        tvName = root.findViewById(R.id.tv_name);
        contentLike = root.findViewById(R.id.content_like);
        tvLike = root.findViewById(R.id.tv_like);
        layoutRedeem = root.findViewById(R.id.layout_redeem);
        tvPoint = root.findViewById(R.id.tv_point);
        tvPrice = root.findViewById(R.id.tv_price);
        tvUsePoint = root.findViewById(R.id.tv_use_point);
        tvDetail = root.findViewById(R.id.tv_detail);
        layoutToolbar = root.findViewById(R.id.layout_toolbar);
        btnShare = root.findViewById(R.id.btn_share);
        btnRedeem = root.findViewById(R.id.btn_redeem);
        btnRedeemDisabled = root.findViewById(R.id.btn_redeem_disabled);
    }
}
