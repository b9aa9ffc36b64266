/*
 * Feeds a pager with one HistoryFragment per config string, plus a parallel list of tab title
 * string resources. addItem builds the fragments through HistoryFragmentBuilder. getItem and
 * getCount read the fragment list, and getResString looks up a title by the same position.
 */
package com.samsung.th.galaxyappcenter.activity.history.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.activity.history.fragment.HistoryFragment;
import com.samsung.th.galaxyappcenter.activity.history.fragment.HistoryFragmentBuilder;

import java.util.ArrayList;

/**
 * History pager adapter
 */

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<Integer> resString = new ArrayList<>();

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call replaces the fragment list, while the title list keeps growing across calls. Only
     * "purchase_ewallet" and "purchase" add a title, so any other config adds a fragment without a
     * matching title entry.
     */
    public void addItem(String... config) {
        fragments = new ArrayList<>();
        for (String aConfig : config) {
            if (aConfig.equals("purchase_ewallet")) {
                resString.add(R.string.txt_history_balance);
            } else if (aConfig.equals("purchase")) {
                resString.add(R.string.txt_history_coin);
            }
            fragments.add(new HistoryFragmentBuilder(aConfig).build());
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Returns null when the entry at that position is not a HistoryFragment; a position outside
     * the list throws from the list itself.
     */
    public HistoryFragment getFragment(int position) {
        HistoryFragment historyFragment = null;
        if (fragments.get(position) instanceof HistoryFragment) {
            historyFragment = (HistoryFragment) fragments.get(position);
        }
        return historyFragment;
    }

    public Integer getResString(int position) {
        return resString.get(position);
    }

}
