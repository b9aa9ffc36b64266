/*
 * Builds one StampPromotionRowFragment per promotion when addItem is called, and serves them by
 * position through getItem and getCount.
 */
package com.pelleren.libs.stamp_v1.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelleren.libs.req_wallet_stamp_bzbs.models.StampProfileModel;
import com.pelleren.libs.stamp_v1.fragment.StampPromotionRowFragment;

import java.util.ArrayList;

/**
 * The other promotions of a stamp card, one StampPromotionRowFragment page each.
 */
public class StampPromotionPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public StampPromotionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages with one per promotion; a null list leaves none.
     */
    public void addItem(ArrayList<StampProfileModel.OtherPromotions> otherPromotions) {
        // A new list each time, so pages from an earlier call do not linger. The pager is not
        // notified here, so a caller changing pages on an attached adapter must call
        // notifyDataSetChanged.
        fragments = new ArrayList<>();
        if (otherPromotions != null) {
            for (StampProfileModel.OtherPromotions otherPromotion : otherPromotions) {
                fragments.add(StampPromotionRowFragment.newInstance(otherPromotion));
            }
        }
    }

    @Override
    public Fragment getItem(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
