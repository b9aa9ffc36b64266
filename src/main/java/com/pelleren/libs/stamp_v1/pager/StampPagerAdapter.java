/*
 * Turns a list of page models into one StampItemRowFragment per page for a ViewPager. The fragment
 * list is built only once, so later data has to reach the existing fragments, for example through
 * getFragment and updateStamp.
 */
package com.pelleren.libs.stamp_v1.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelleren.libs.stamp_v1.fragment.StampItemRowFragment;
import com.pelleren.libs.stamp_v1.models.StampPagingModel;

import java.util.ArrayList;

public class StampPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public StampPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
    }

    public void addItem(ArrayList<StampPagingModel> stampPagers) {
        // Once any fragment exists, later calls do nothing: a list of 3 pages passed after 2
        // leaves the count at 2.
        if (fragments.size() == 0) {
            for (int i = 0; i < stampPagers.size(); i++) {
                Fragment fragment = StampItemRowFragment.newInstance(stampPagers.get(i));
                fragments.add(fragment);
            }
        }
    }

    public boolean hasInitialViewSuccess() {
        return fragments.size() != 0;
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public StampItemRowFragment getFragment(int page) {
        // Returns null when the entry is not a StampItemRowFragment; an index outside 0 to count-1
        // makes ArrayList.get throw.
        return fragments.get(page) instanceof StampItemRowFragment ? (StampItemRowFragment) fragments.get(page) : null;
    }
}
