/*
 * Builds a withdraw page fragment for each sub campaign for a ViewPager, each page showing that
 * campaign's background image. It also answers type lookups per page. addItem fills the fragment
 * list and stores the campaigns. The page count is taken from the stored campaign list, while
 * getItem and getFragment index the fragment list.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.v2.models.marketdetail.SubCampaign;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupItemFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawTopupItemFragmentBuilder;

import java.util.ArrayList;

public class WithdrawTopupPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<SubCampaign> subCampaigns;


    private final String[] carriers = new String[]{"True Move H", "Happy Dtac", "AIS 12Call"};

    public WithdrawTopupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(ArrayList<SubCampaign> subCampaigns) {
        this.subCampaigns = subCampaigns;

        for (int i = 0; i < ValidateUtils.sizeOf(subCampaigns); i++) {
            // The image address is the blob base URL plus "campaignbg/", the campaign id and
            // "_active"; for id 123 that is base + "campaignbg/123_active".
            String imageUrl = AppSetting.API_URL_BZBS_BLOB + "campaignbg/" + subCampaigns.get(i).getCampaignId() + "_active";
            Fragment fragment = new WithdrawTopupItemFragmentBuilder(imageUrl, i).build();
            fragments.add(fragment);
        }
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }



    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // Counts the campaigns from the latest addItem call, not the fragments built.
        return ValidateUtils.sizeOf(subCampaigns);
    }


    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public WithdrawTopupItemFragment getFragment(int position) {

        // Gives null when the entry at position is not a WithdrawTopupItemFragment; position must
        // lie within the fragment list.
        if (fragments.get(position) instanceof WithdrawTopupItemFragment) {
            return (WithdrawTopupItemFragment) fragments.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the type string of the sub campaign at position, or an empty string before addItem
     * has stored a list.
     */
    public String getCarriers(int position) {
        return subCampaigns != null ? subCampaigns.get(position).getType() : "";
    }
}
