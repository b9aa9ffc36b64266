/*
 * Holds an action link description: its type, generic and per-platform links, and a campaign id,
 * all read as strings with JsonUtil.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CampaignExtraAction implements Serializable, Cloneable {
    public String type = "";
    public String link = "";
    public String ios_link = "";
    public String and_link = "";
    public String ios_schema = "";
    public String ios_itunes = "";
    //Android
    public String and_ns = "";
    public String campaign_id = "";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Every field defaults to "" but is overwritten by JsonUtil's result for its key, whatever
     * that is for a missing key.
     */
    public CampaignExtraAction(JSONObject jsonObject) {
        type = JsonUtil.getString(jsonObject,"type");
        link = JsonUtil.getString(jsonObject,"link");
        ios_link = JsonUtil.getString(jsonObject,"ios_link");
        and_link = JsonUtil.getString(jsonObject,"and_link");
        ios_schema = JsonUtil.getString(jsonObject,"ios_schema");
        ios_itunes = JsonUtil.getString(jsonObject,"ios_itunes");
        and_ns = JsonUtil.getString(jsonObject,"and_ns");
        campaign_id = JsonUtil.getString(jsonObject,"campaign_id");
    }
}
