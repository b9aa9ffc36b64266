/*
 * Holds one campaign category read from JSON through JsonUtil, plus a selection flag for the UI.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CampaignCategory implements Serializable {
    public String ID;
    public String Name;
    public String Type;
    public String Cat;
    public String Image_Url;
    public int order;
    public boolean IsSelected;
    public String Url = "";
    public String Ns = "";


    /**
     * JSON keys are lowercase while the fields are capitalised, so "image_url" fills Image_Url.
     * IsSelected is not read from JSON and starts false. The "" defaults of Url and Ns are
     * replaced by whatever JsonUtil returns.
     */
    public CampaignCategory(JSONObject jsonObject) {
        ID = JsonUtil.getString(jsonObject,"id");
        Name = JsonUtil.getString(jsonObject,"name");
        Type = JsonUtil.getString(jsonObject,"type");
        Cat = JsonUtil.getString(jsonObject,"cat");
        Image_Url = JsonUtil.getString(jsonObject,"image_url");
        order = JsonUtil.getInt(jsonObject,"order");
        Url = JsonUtil.getString(jsonObject, "url");
        Ns = JsonUtil.getString(jsonObject, "ns");
    }

    public CampaignCategory() {

    }


}
