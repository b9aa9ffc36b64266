/*
 * Describes one NFC plan read from JSON: timing, type, target URLs and apps, message, campaign and
 * optional share details. NFCResult builds these for each entry in its plans array and sorts them
 * by Type. Most values are strings; StartTime and EndTime are longs and CampaignId is an int.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class NFCPlan implements Serializable{

	public NFCPlan() {
	}
	
	public NFCPlan(JSONObject jsonObject){
		// When the PlanDetail read is an empty string, the plan's Id value is used instead, so a
		// plan without a detail shows its id.
		PlanDetail = JsonUtil.getString(jsonObject, "PlanDetail");
		if(PlanDetail.equals("")) PlanDetail = JsonUtil.getString(jsonObject, "Id");
		
		Id = JsonUtil.getString(jsonObject, "Id");
		AgencyId = JsonUtil.getString(jsonObject, "AgencyId");
		StartTime = JsonUtil.getLong(jsonObject, "StartTime");
		
		EndTime = JsonUtil.getLong(jsonObject, "EndTime");
		Type = JsonUtil.getString(jsonObject, "Type");
		NfcInfo = JsonUtil.getString(jsonObject, "NfcInfo");
		
		Url = JsonUtil.getString(jsonObject, "Url");
		AndroidApp = JsonUtil.getString(jsonObject, "AndroidApp");
		IosApp = JsonUtil.getString(jsonObject, "IosApp");
		
		Message = JsonUtil.getString(jsonObject, "Message");
		Place = JsonUtil.getString(jsonObject, "Place");
		// CampaignId is read as an int even though Id and AgencyId are kept as strings.
		CampaignId = JsonUtil.getInt(jsonObject, "CampaignId");
		
		RequiredActionBeforeRedeem = JsonUtil.getBoolean(jsonObject, "RequiredActionBeforeRedeem");
		
		Share_name = JsonUtil.getString(jsonObject, "Share_name");
		Share_caption = JsonUtil.getString(jsonObject, "Share_caption");
		Share_picture = JsonUtil.getString(jsonObject, "Share_picture");
		// Share_link is read from the "Url" key, not from a Share_ key, so it always equals Url as
		// read from JSON.
		Share_link = JsonUtil.getString(jsonObject, "Url");
		Share_description = JsonUtil.getString(jsonObject, "Share_description");
		// Share_RequireForReDeem and RequiredActionBeforeRedeem are separate flags read from
		// different keys.
		Share_RequireForReDeem = JsonUtil.getBoolean(jsonObject, "Share_RequireForReDeem");
	}
	
	public String PlanDetail = "";
	
	public String Id = ""; //planId
	public String AgencyId = "";
	public long StartTime = 0;
	
	public long EndTime = 0;
	public String Type = "";
	public String NfcInfo = "";
	
	public String Url = "";
	public String AndroidApp = "";
	public String IosApp = "";
	
	public String Message = "";
	public String Place = "";
	public int CampaignId = 0;
	
	public boolean RequiredActionBeforeRedeem = false;
	
	public String Share_name = "";
	public String Share_caption = "";
	public String Share_picture = "";
	public String Share_link = "";
	public String Share_description = "";
	public boolean Share_RequireForReDeem = false;
	
	public Object clone() throws CloneNotSupportedException {
        return super.clone();
	}
}
