/*
 * Holds one ad media entry (its source, caption, content type, size and quality) read as strings
 * with JsonUtil.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CampaignExtraAdItem  implements Serializable,Cloneable {
    public String Src;
    public String Caption;
    public String Content_type;
    public String Size;
    public String Quality;
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Quality is the value CampaignExtraAd lower-cases to pick HD items, so it must come back
     * non-null for video ads.
     */
    public CampaignExtraAdItem(JSONObject jsonObject) {
        Src = JsonUtil.getString(jsonObject,"src");
        Caption = JsonUtil.getString(jsonObject,"caption");
        Content_type = JsonUtil.getString(jsonObject,"content_type");
        Size = JsonUtil.getString(jsonObject,"size");
        Quality = JsonUtil.getString(jsonObject,"quality");
    }

    public CampaignExtraAdItem() {

    }

}
