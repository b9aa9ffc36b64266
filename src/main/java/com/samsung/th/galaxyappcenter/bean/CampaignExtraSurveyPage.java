package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One page of a campaign's survey ("pages" of the campaign extra); the lists count the pages.
 */
public class CampaignExtraSurveyPage implements Serializable {
    public String Title;
    public String Type;
    public String PageNumber;

    public CampaignExtraSurveyPage(JSONObject jsonObject) {
        Title = JsonUtil.getString(jsonObject, "title");
        Type = JsonUtil.getString(jsonObject, "type");
        PageNumber = JsonUtil.getString(jsonObject, "pageNumber");
    }
}
