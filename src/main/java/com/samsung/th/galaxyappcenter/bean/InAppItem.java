/*
 * Holds one in-app item's id, name, description, image URL and store URI, either left at empty
 * defaults or read from JSON.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import org.json.JSONObject;

public class InAppItem {

	public InAppItem() {
	}
	
	public InAppItem(JSONObject jsonInfo){
		id = JsonUtil.getString(jsonInfo, "id");
		name = JsonUtil.getString(jsonInfo, "name");
		description = JsonUtil.getString(jsonInfo, "description");
		image_url = JsonUtil.getString(jsonInfo, "image_url");
		uri_playstore = JsonUtil.getString(jsonInfo, "uri_playstore");
	}
	
	/**
	 * The empty strings only survive when the no-argument constructor is used, because the JSON
	 * constructor overwrites each field.
	 */
	public String id = "";
	public String name = "";
	public String description = "";
	public String image_url = "";
	public String uri_playstore = "";
	
}
