/*
 * Groups campaigns and Gameloft items under a display name and size string, for one category row.
 */
package com.samsung.th.galaxyappcenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignCat implements Serializable, Cloneable {
    public String tvName = "";
    public String size = "";
    public ArrayList<CampaignView> data = new ArrayList<CampaignView>();
    public ArrayList<GameLoftView> data_gameloft = new ArrayList<GameLoftView>();

    /**
     * The given lists are copied into this object's own lists, so later changes to the caller's
     * lists do not affect it. A null list is skipped and leaves an empty list.
     */
    public CampaignCat(String Name, ArrayList<CampaignView> data,ArrayList<GameLoftView> data_gameloft, String size) {
        this.tvName = Name;
        this.size = size;
        if (data != null)
            this.data.addAll(data);
        if (data_gameloft != null)
            this.data_gameloft.addAll(data_gameloft);
    }

    public CampaignCat() {

    }

    /**
     * Object.clone is shallow. The clone shares the same data and data_gameloft list objects with
     * the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
