/*
 * Holds a Facebook group's name, id and square picture value, set field by field after the empty
 * constructor or read from a JSON object through JsonUtil.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookGroup implements Serializable{

	public FacebookGroup() {
	}
	
	public FacebookGroup(JSONObject jsonInfo){
		Name = JsonUtil.getString(jsonInfo, "name");
		// The JSON "id" key is stored in UserId.
		UserId = JsonUtil.getString(jsonInfo, "id");
		pic_square = JsonUtil.getString(jsonInfo, "pic_square");
	}
	
	public String Name;
	public String UserId;
	public String pic_square;
}
