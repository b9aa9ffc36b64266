/*
 * Parses the result of an NFC tag lookup from JSON: tag metadata fields plus a "plans" array
 * turned into NFCPlan objects. Each plan goes into one of two lists depending on how its Type
 * starts. A JSON failure while reading plans is logged and leaves the lists as far as they got.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFCResult  implements Serializable{

	public NFCResult() {
	}

	
	public NFCResult(JSONObject jsonInfo){
		type = JsonUtil.getString(jsonInfo, "type");
		agency_id = JsonUtil.getString(jsonInfo, "agency_id");
		location_id = JsonUtil.getString(jsonInfo, "location_id");
		fb_place_id = JsonUtil.getString(jsonInfo, "fb_place_id");
		nfc_info = JsonUtil.getString(jsonInfo, "nfc_info");
		created_time = JsonUtil.getLong(jsonInfo, "created_time");
		is_write_back = JsonUtil.getBoolean(jsonInfo, "is_write_back");
		alert_no_plan = JsonUtil.getString(jsonInfo, "alert_no_plan");
		
		// If "plans" is missing or not an array, the exception is caught and both lists stay
		// empty; if one element fails, the plans added before it remain.
		try{
			JSONArray json_plans = jsonInfo.getJSONArray("plans");
			for(int i = 0; i < json_plans.length(); ++i){
				JSONObject jsonObject = json_plans.getJSONObject(i);
				NFCPlan objNFCPlan = new NFCPlan(jsonObject);
				
				// Matching ignores case and checks only the start: "Redeem_x", "campaign" and
				// "SHARE" go to planes_promp, while something like "url" goes to planes_action.
				if(objNFCPlan.Type.toLowerCase().startsWith("redeem")){
					planes_promp.add(objNFCPlan);
				}
				else if(objNFCPlan.Type.toLowerCase().startsWith("campaign")){
					planes_promp.add(objNFCPlan);	
				}
				else if(objNFCPlan.Type.toLowerCase().startsWith("share")){
					planes_promp.add(objNFCPlan);	
				}
				else{
					planes_action.add(objNFCPlan);		
				}							
			}
		}
		catch(JSONException e){
			Log.e(LOGCAT, "(NFCResult|JSONException):" + e.getMessage());		
		}
	}
	
	/**
	 * The LOGCAT field is declared below the constructor but is already set when the catch block
	 * uses it, because field initializers run before the constructor body.
	 */
	private final String LOGCAT = "buzzebees.nfc";
	public String type = "";
	public String agency_id = "";
	public String location_id = "";
	
	public String fb_place_id = "";
	public String nfc_info = "";
	public long created_time = 0;
	
	public boolean is_write_back = false;
	public String alert_no_plan = "";
	/**
	 * The lists are created by field initializers, so they exist before the constructor adds
	 * plans, and they stay empty when the empty constructor is used.
	 */
	public ArrayList<NFCPlan> planes_promp = new ArrayList<NFCPlan>();
	
	public ArrayList<NFCPlan> planes_action = new ArrayList<NFCPlan>();
	
	public Object clone() throws CloneNotSupportedException {
        return super.clone();
	}
	
}
