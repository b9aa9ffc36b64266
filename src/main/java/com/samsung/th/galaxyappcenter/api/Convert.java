/*
 * Turns a JSON array string into a list of highlight campaign models using Gson.
 */
package com.samsung.th.galaxyappcenter.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.th.galaxyappcenter.bean.HilightCampaignModel;

import java.util.ArrayList;
import java.util.List;

public class Convert {
    public static ArrayList<HilightCampaignModel> highlight(String json_str){
        // The anonymous TypeToken subclass keeps the generic List element type, so Gson builds
        // HilightCampaignModel objects and not raw maps.
        return new Gson().fromJson(json_str, new TypeToken<List<HilightCampaignModel>>(){}.getType());

    }


}
