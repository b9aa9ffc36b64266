package com.pelleren.libs.v3.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelleren.libs.v3.model.PageCurrentModel;

import java.util.ArrayList;

/**
 * The survey pager's pages: the fragments of the given list, in its order. The list is the caller's
 * own, so a page it removes goes once it calls notifyDataSetChanged; addItem appends one.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<PageCurrentModel> pages;

    public SectionsPagerAdapter(FragmentManager fm, ArrayList<PageCurrentModel> pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    public void addItem(PageCurrentModel page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * A page still in the list keeps its fragment at its position; one no longer in it is dropped.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getFragment() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
