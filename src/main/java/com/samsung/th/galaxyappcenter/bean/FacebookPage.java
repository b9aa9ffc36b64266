/*
 * Holds a Facebook page's name and id, set directly or read from the "name" and "id" keys of a
 * JSON object.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookPage implements Serializable{

	public FacebookPage() {
	}
	
	public FacebookPage(JSONObject jsonInfo){
		Name = JsonUtil.getString(jsonInfo, "name");
		UserId = JsonUtil.getString(jsonInfo, "id");
	}
	
	public String Name;
	public String UserId;
}
