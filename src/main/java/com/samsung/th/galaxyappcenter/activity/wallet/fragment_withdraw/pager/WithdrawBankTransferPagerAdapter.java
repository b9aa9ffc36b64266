/*
 * Builds one withdraw page fragment per bank for a ViewPager and keeps those fragments in a list
 * that backs every pager callback. addItem must run before the pager asks for pages, since the
 * count stays zero until then. getFragment hands callers the typed page at a position, or null.
 */
package com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferItemFragment;
import com.samsung.th.galaxyappcenter.activity.wallet.fragment_withdraw.WithdrawBankTransferItemFragmentBuilder;
import com.pelleren.sdk.action.model.bank.BankModel;

import java.util.ArrayList;

public class WithdrawBankTransferPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<BankModel> bankList;

    public WithdrawBankTransferPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each bank is serialized to JSON with Gson and passed with its index to the builder, so page
     * i shows bankList entry i. Fragments are appended, so a second call adds pages after the
     * existing ones while bankList is replaced.
     */
    public void addItem(ArrayList<BankModel> bankList) {
        this.bankList = bankList;
        for (int i = 0; i < bankList.size(); i++) {
            Fragment fragment = new WithdrawBankTransferItemFragmentBuilder(i,new Gson().toJson(bankList.get(i))).build();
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
        return fragments.size();
    }


    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public WithdrawBankTransferItemFragment getFragment(int position) {
        // Gives null when there are no pages or when the entry is some other Fragment type.
        if (getCount() != 0 && fragments.get(position) instanceof WithdrawBankTransferItemFragment) {
            return (WithdrawBankTransferItemFragment) fragments.get(position);
        } else {
            return null;
        }
    }



}
