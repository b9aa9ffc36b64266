/*
 * Reads a survey block with an integer incorrect-answer limit and its ordered list of pages. It
 * has the same shape as CampaignExtraField, but the limit here is an int read with
 * JsonUtil.getInt.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignExtraSurvey implements Serializable, Cloneable {
    public ArrayList<CampaignExtraSurveyPage> ArrayCampaignExtraSurveyPages = new ArrayList<>();
    public int Incorrect_limit;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * Page order follows the JSON array order. A failure is logged with the class name and does
     * not propagate.
     */
    public CampaignExtraSurvey(JSONObject jsonObject) {
        Incorrect_limit = JsonUtil.getInt(jsonObject,"incorrect_limit");
       try {
           // A missing "pages" key leaves the initial empty list. A bad element keeps the pages
           // parsed before it.
           JSONArray jsonArr = jsonObject.getJSONArray("pages");
           this.ArrayCampaignExtraSurveyPages = new ArrayList<>();
           for (int i = 0; i < jsonArr.length(); i++) {
               JSONObject pages_jsonObject = jsonArr.getJSONObject(i);
               CampaignExtraSurveyPage campaignExtraSurveyPage = new CampaignExtraSurveyPage(pages_jsonObject);
               this.ArrayCampaignExtraSurveyPages.add(campaignExtraSurveyPage);
           }

       } catch (JSONException e) {
           Log.i("MyLog", "(JSONException|CampaignExtraSurvey):"+e.getMessage());
       }

    }

}
