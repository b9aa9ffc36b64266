/*
 * Collects the optional extra sections of a campaign (ad, survey and action), each built from a
 * sub-object of the given JSON. Every section is parsed on its own, so one that is missing or
 * malformed leaves only its own field null.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignExtra implements Serializable, Cloneable {
    public CampaignExtraAd campaignExtraAd = null;
    public CampaignExtraSurvey campaignExtraSurvey = null;
    public CampaignExtraAction campaignExtraAction = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * The three try blocks are separate on purpose. If "ad" is absent, getJSONObject throws, the
     * message is logged and the survey and action are still parsed. Callers must null-check each
     * field.
     */
    public CampaignExtra(JSONObject jsonObject) {
        try {
            JSONObject ad_jsonObject = jsonObject.getJSONObject("ad");
            this.campaignExtraAd = new CampaignExtraAd(ad_jsonObject);
        } catch (JSONException e) {
            Log.i("MyLog", "(JSONException|CampaignExtra|ad):" + e.getMessage());
        }
        try {
            JSONObject survey_jsonObject = jsonObject.getJSONObject("survey");
            this.campaignExtraSurvey = new CampaignExtraSurvey(survey_jsonObject);
        } catch (JSONException e) {
            Log.i("MyLog", "(JSONException|CampaignExtra|survey):"+e.getMessage());
        }
        try {
            JSONObject action_jsonObject = jsonObject.getJSONObject("action");
            this.campaignExtraAction = new CampaignExtraAction(action_jsonObject);
        } catch (JSONException e) {
            Log.i("MyLog", "(JSONException|CampaignExtra|action):"+e.getMessage());
        }

    }
}
