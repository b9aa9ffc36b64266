/*
 * Serves a fixed list of fragments to a ViewPager as tabs, putting per-tab arguments on each page
 * whenever it is requested. Titles, tab models, the multi-column list, the card list and the image
 * id come in through the constructor. category_code is read instead from
 * MainGalaxyAppCenterPager's static mTitles. The first page's width comes from
 * ScrollingTabsAdapter.mScreenPager, so that adapter must be built first. POSITION_NONE together
 * with removal in destroyItem makes every page rebuild on refresh.
 */
package com.samsung.th.galaxyappcenter.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import com.samsung.th.galaxyappcenter.activity.pager.MainGalaxyAppCenterPager;
import com.samsung.th.galaxyappcenter.bean.CardsList;
import com.samsung.th.galaxyappcenter.bean.MainGalaxyAppCenterTabModel;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private ArrayList<MainGalaxyAppCenterTabModel> listInitialTab;
    private ArrayList<String> mTitles;
    private ArrayList<String> listMultiColumn;
    int imgID;
    CardsList cardslist;

    private boolean isThai;

    public PagerAdapter(FragmentManager fragmentManager, List<Fragment> pFragments, CardsList cardslist, int imgID, ArrayList<String> listMultiColumn, ArrayList<String> mTitles, ArrayList<MainGalaxyAppCenterTabModel> listInitialTab, boolean isThai)
    {
        super(fragmentManager);
        fragments = pFragments;
        this.cardslist = cardslist;
        this.imgID = imgID;
        this.listMultiColumn = listMultiColumn;
        this.mTitles = mTitles;
        this.listInitialTab = listInitialTab;
        this.isThai = isThai;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        Fragment f_obj = fragments.get(position);

        // A new bundle replaces the fragment's arguments each time the pager asks for this page.
        Bundle bundle = new Bundle();
        // If any lookup here throws, such as a position past listInitialTab or mTitles, the
        // remaining keys in this block are skipped silently. DATA_LIST and IMG_ID below are still
        // added.
        try {
            bundle.putString("category_code", MainGalaxyAppCenterPager.mTitles.get(position));
            bundle.putInt("page_postion", position);
            // isThai chooses between the Thai and English text of the tab model.
            bundle.putString("text_load_app", isThai ? listInitialTab.get(position).getText_th() : listInitialTab.get(position).getText_en());
            bundle.putString("current_page", mTitles.get(position));
            bundle.putString("config", listInitialTab.get(position).getConfigKey());
            bundle.putStringArrayList("list_multi_column", listMultiColumn);
        } catch (Exception e) {}

        bundle.putSerializable("DATA_LIST", cardslist);
        bundle.putInt("IMG_ID", imgID);
        // Arguments
        f_obj.setArguments(bundle);

        return f_obj;
    }

    public String getItemName(int position)
    {
        Fragment fragment = fragments.get(position);
        return fragment.getClass().getSimpleName();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mTitles.get(position);
    }

    @Override
    public float getPageWidth(int position)
    {
        // The first page takes 0.85 or 0.75 of the pager width so the next page shows beside it.
        // mScreenPager holds Java's default 0 until a ScrollingTabsAdapter constructor has run.
        if (position == 0)
            return(ScrollingTabsAdapter.mScreenPager);
        else
            return(1.0f);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes ViewPager treat every item as gone after notifyDataSetChanged, so
        // all pages are destroyed and requested again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The superclass detaches the fragment. The following transaction removes it from its
        // manager entirely and commits allowing state loss, so it does not throw after state has
        // been saved.
        super.destroyItem(container, position, object);

        Fragment fragment = (Fragment) object;

        FragmentManager fragmentManager = fragment.getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

}
