/*
 * Parses one notification record: common keys first, then a nested "Object" that becomes a
 * campaign, a badge or a message, depending on ObjectType. At most one of the three object fields
 * is set; the others stay null. Parse errors inside "Object" are logged, not thrown.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BuzzebeesNotification implements Serializable{
    public String PartitionKey;
    public String RowKey;
    public String Timestamp;
    public String ObjectType;
    public boolean IsRead;

    public boolean IsCallUnreaded = false;

    public CampaignView campaignObject;
    public BadgeNotification badgeObject;
    public MessageNotification messageObject;

    public String Object;

    /**
     * The header fields are read before the try block, so they stay filled even when the nested
     * object is missing or malformed.
     */
    public BuzzebeesNotification(JSONObject jsonObject) {
        PartitionKey = JsonUtil.getString(jsonObject,"PartitionKey");
        RowKey = JsonUtil.getString(jsonObject,"RowKey");
        Timestamp = JsonUtil.getString(jsonObject,"Timestamp");
        ObjectType = JsonUtil.getString(jsonObject,"ObjectType");
        IsRead = JsonUtil.getBoolean(jsonObject,"IsRead");
        try {
            // "Object" holds a campaign, badge or message depending on ObjectType
            JSONObject buzzJsonObject = jsonObject.getJSONObject("Object");
            // The ObjectType comparison is case-sensitive. Any other value, such as "Campaign",
            // leaves all three object fields null.
            if (ObjectType.equals("campaign")){

                this.campaignObject = new CampaignView(buzzJsonObject);
                // The campaign is marked as coming from a notification and as passing its
                // conditions. ItemRemain is taken from the nested "Qty" key.
                this.campaignObject.isFromNoti = true;
                this.campaignObject.ItemRemain = JsonUtil.getInt(buzzJsonObject,"Qty");
                this.campaignObject.IsConditionPass = true;

            }else if (ObjectType.equals("badge")) {
                this.badgeObject = new BadgeNotification(buzzJsonObject);
            }else if (ObjectType.equals("message")) {
                this.messageObject = new MessageNotification(buzzJsonObject);
            }

        } catch (JSONException e) {
            // A missing or non-object "Object" key ends up here. The record is kept with only its
            // header fields filled.
            Log.i("MyLog", "(JSONException|Badge):" + e.getMessage());
        }
    }

    public BuzzebeesNotification() {

    }


}
