/*
 * Parses an ad block: its type, its orientation and the list of media items to show. For other
 * types every item is kept in order. For types starting with "video", the items are scanned first
 * and then exactly one is chosen: the HD item on Honeycomb or later, else the normal one. If the
 * "items" array is missing or bad, the error is logged and the list stays empty.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.os.Build;
import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignExtraAd implements Serializable, Cloneable {
    public ArrayList<CampaignExtraAdItem> ArrayCampaignExtraAdItems = new ArrayList<>();
    public String Type;
    public String Orientation = "";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * Type is read before anything else, because both loops branch on it.
     */
    public CampaignExtraAd(JSONObject jsonObject) {
        Type = JsonUtil.getString(jsonObject,"type");
        Orientation = JsonUtil.getString(jsonObject,"orientation");
        try {
            JSONArray jsonArr = jsonObject.getJSONArray("items");
            CampaignExtraAdItem campaignExtraAdItem_Normal = null;
            CampaignExtraAdItem campaignExtraAdItem_HD = null;

            // for video ads, remember the last HD and the last non-HD item
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject items_jsonObject = jsonArr.getJSONObject(i);
                CampaignExtraAdItem campaignExtraAdItem = new CampaignExtraAdItem(items_jsonObject);

                // Quality is compared in lower case, so "HD" and "hd" both count. A later item of
                // the same class replaces an earlier one.
                if (Type.startsWith("video")){
                    if (campaignExtraAdItem.Quality.toLowerCase().equals("hd"))
                        campaignExtraAdItem_HD = campaignExtraAdItem;
                    else
                        campaignExtraAdItem_Normal = campaignExtraAdItem;
                }

            }

            // The list is replaced before the second pass, so it holds only what that pass and the
            // fallback add.
            ArrayCampaignExtraAdItems = new ArrayList<>();

            // Second pass. For video, the chosen item is added once and the loop stops.
            // Other types keep every item in array order.
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject items_jsonObject = jsonArr.getJSONObject(i);
                CampaignExtraAdItem campaignExtraAdItem = new CampaignExtraAdItem(items_jsonObject);

                if (Type.startsWith("video")){
                    // Example: items normal then hd, with type "video". On Honeycomb or later the
                    // list becomes [hd]; below it, [normal]. With only an HD item the result is
                    // [hd] on either version, the older one through the fallback below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        if (campaignExtraAdItem_HD != null)
                            ArrayCampaignExtraAdItems.add(campaignExtraAdItem_HD);
                        else if (campaignExtraAdItem_Normal != null)
                            ArrayCampaignExtraAdItems.add(campaignExtraAdItem_Normal);
                    }else {
                        if (campaignExtraAdItem_Normal != null)
                            ArrayCampaignExtraAdItems.add(campaignExtraAdItem_Normal);
                    }
                    // The break runs on the first item, so for video the second loop never goes
                    // past index 0.
                    break;
                }else{
                    ArrayCampaignExtraAdItems.add(campaignExtraAdItem);
                }
            }

            // The fallback covers older devices that have only an HD item. With an empty items
            // array, or no HD item, the list stays empty.
            if (ArrayCampaignExtraAdItems.size() == 0){
                if (campaignExtraAdItem_HD != null)
                    ArrayCampaignExtraAdItems.add(campaignExtraAdItem_HD);
            }




        } catch (JSONException e) {
            Log.i("MyLog", "(JSONException|CampaignExtraAd):"+e.getMessage());
        }

    }
}
