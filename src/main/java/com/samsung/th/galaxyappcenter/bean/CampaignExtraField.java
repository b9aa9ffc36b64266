/*
 * Reads a field block with an incorrect-answer limit, stored as a string, and a list of pages
 * parsed as survey pages. If the pages array is missing or malformed, the error is logged and the
 * object is kept with whatever pages were parsed.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignExtraField implements Serializable, Cloneable {
    public ArrayList<CampaignExtraSurveyPage> ArrayCampaignExtraPages = new ArrayList<>();
    public String Incorrect_limit;


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * The limit is read before the try, so it is set even when "pages" is absent.
     */
    public CampaignExtraField(JSONObject jsonObject) {
        Incorrect_limit = JsonUtil.getString(jsonObject,"incorrect_limit");
       try {
           // The list is replaced only after getJSONArray succeeds. If the key is missing, the
           // initial empty list stays. If a later element fails, pages already added are kept.
           JSONArray jsonArr = jsonObject.getJSONArray("pages");
           this.ArrayCampaignExtraPages = new ArrayList<>();
           for (int i = 0; i < jsonArr.length(); i++) {
               JSONObject pages_jsonObject = jsonArr.getJSONObject(i);
               CampaignExtraSurveyPage campaignExtraSurveyPage = new CampaignExtraSurveyPage(pages_jsonObject);
               this.ArrayCampaignExtraPages.add(campaignExtraSurveyPage);
           }

       } catch (JSONException e) {
           Log.i("MyLog", "(JSONException):"+e.getMessage());
       }

    }
    public CampaignExtraField() {

    }

}
