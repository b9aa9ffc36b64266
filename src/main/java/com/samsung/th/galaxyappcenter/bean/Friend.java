/*
 * Models one friend entry for a list, with a layout code, id, name, app-user flag and ranking
 * fields, built from explicit values or from JSON.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import org.json.JSONObject;

public class Friend {
	public int layout_type = 0; //4 for install, 5 for invite
	public String uid = "";
	public String name = "";
	public boolean is_app_user = false;
	
	public int rank = 0;
	public long score = 0;
	
	public boolean isInvited = false;

	public Friend(int layoutType, String pUid, String pName, boolean isAppUser){
		layout_type = layoutType;
		uid = pUid;
		name = pName;
		is_app_user = isAppUser;
	}
	
	/**
	 * rank, score and isInvited are not read here and keep their initial values.
	 */
	public Friend(JSONObject jsonInfo){
		uid = JsonUtil.getString(jsonInfo, "uid");				
		name = JsonUtil.getString(jsonInfo, "name");
		is_app_user = JsonUtil.getBoolean(jsonInfo, "is_app_user");
		
		// The layout is derived, not read: a JSON object with is_app_user true gives layout_type
		// 4, and false gives 5.
		if(is_app_user)
			layout_type = 4;
		else
			layout_type = 5;
	}
}
