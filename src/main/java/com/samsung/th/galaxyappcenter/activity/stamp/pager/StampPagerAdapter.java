/*
 * Feeds a fragment pager from an in-memory list: each addItem call appends one fragment built from
 * the adapter's config and the discover page key, and getItem and getCount read straight from that
 * list, so the pager has no pages until addItem runs.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.samsung.th.galaxyappcenter.activity.stamp.fragment.PagerStampFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.fragment.PagerStampFragmentBuilder;

import java.util.ArrayList;

public class StampPagerAdapter extends FragmentPagerAdapter {

    public static final String pageHistory ="history";
    public static final String pageDiscover = "discover";
    private final String config;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public StampPagerAdapter(FragmentManager fm,String config) {
        super(fm);
        this.config=config;
    }

    public void addItem() {
        fragments.add(new PagerStampFragmentBuilder(config, pageDiscover).build());
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Hands out the live list, not a copy, so callers that change it change what the pager serves.
     */
    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public PagerStampFragment getFragment(int pos){
        // Yields null instead of throwing ClassCastException when the page at pos is another
        // fragment type; an out-of-range pos still throws IndexOutOfBoundsException.
        return (fragments.get(pos) instanceof PagerStampFragment) ? (PagerStampFragment) fragments.get(pos) : null;
    }
}
