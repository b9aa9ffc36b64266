/*
 * Wraps the list of stamp slots for one pager page, which StampItemRowFragment receives as JSON.
 * The list is kept and returned as given, and stays null after the no-argument constructor.
 */
package com.pelleren.libs.stamp_v1.models;

import java.util.ArrayList;

public class StampPagingModel {
    ArrayList<StampAnimModel> listStampPager;

    public StampPagingModel() {
    }

    public StampPagingModel(ArrayList<StampAnimModel> listStampPager) {
        this.listStampPager = listStampPager;
    }

    public ArrayList<StampAnimModel> getListStampPager() {
        return listStampPager;
    }

    public void setListStampPager(ArrayList<StampAnimModel> listStampPager) {
        this.listStampPager = listStampPager;
    }

}
