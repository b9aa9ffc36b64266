/*
 * Fills the other-promotions section. bind finds the ViewPager and its container, attaches a
 * StampPromotionPagerAdapter built on the host fragment's child FragmentManager, then hands it the
 * promotion list. As with the cards section, the container is shown only for a non-null list and
 * never hidden here. The child manager ties the page fragments to the host fragment rather than to
 * the activity.
 */
package com.pelleren.libs.stamp_v1.views;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.pager.StampPromotionPagerAdapter;
import com.samsung.th.galaxyappcenter.util.ScreenUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;

import java.util.ArrayList;

public class OtherPromotionView {
    private Activity mActivity;
    private View rootView;
    private Fragment fragment;
    private ViewPager viewPager;
    private LinearLayout layoutOtherPromotion;
    private StampPromotionPagerAdapter stampPromotionPagerAdapter;
    private ArrayList<StampProfileModel.OtherPromotions> otherPromotions;

    public OtherPromotionView(Activity mActivity, View rootView, Fragment fragment, ArrayList<StampProfileModel.OtherPromotions> otherPromotions) {
        this.mActivity = mActivity;
        this.rootView = rootView;
        this.fragment = fragment;
        this.otherPromotions = otherPromotions;
    }

    public void bind() {
        init();
        setup();
    }

    private void init() {
        //for promotion
        viewPager = ButterKnife.findById(rootView, R.id.view_pager);
        layoutOtherPromotion = ButterKnife.findById(rootView, R.id.layout_other_promotion);
        if (otherPromotions != null) {
            ViewUtils.visible(layoutOtherPromotion);
        }
        // getChildFragmentManager throws if the fragment is not yet attached, so bind has to run
        // after attachment.
        stampPromotionPagerAdapter = new StampPromotionPagerAdapter(fragment.getChildFragmentManager());
        viewPager.setAdapter(stampPromotionPagerAdapter);
        // A right padding of width/1.975 narrows each page to a little under half the screen. On a
        // 1080 px screen, 1080/1.975 = 546.8, which is cast to 546.
        viewPager.setPadding(0, 0, (int) (ScreenUtils.getScreenWidth(mActivity) / 1.975), 0);
        // The 4 dp gap between pages is converted to pixels for the screen density, for example 12
        // px at density 3.
        viewPager.setPageMargin((int) ScreenUtils.convertDpToPixel(4.0F, mActivity));
    }

    private void setup() {
        //for promotion
        stampPromotionPagerAdapter.addItem(otherPromotions);
        stampPromotionPagerAdapter.notifyDataSetChanged();
    }
}
