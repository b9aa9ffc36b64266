/*
 * Holds one promoted item's id, icon, title, price, description, link and promotion price, read
 * from a JSON object through JsonUtil.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class GameLoftView implements Serializable{
	
	public GameLoftView(JSONObject jsonInfo){
		// id is the only value read as an int; price and promotion_price stay strings as
		// delivered.
		id = JsonUtil.getInt(jsonInfo, "id");
		icon = JsonUtil.getString(jsonInfo, "icon");
		title = JsonUtil.getString(jsonInfo, "title");
		price = JsonUtil.getString(jsonInfo, "price");
		description = JsonUtil.getString(jsonInfo, "description");
		link = JsonUtil.getString(jsonInfo, "link");
		promotion_price = JsonUtil.getString(jsonInfo, "promotion_price");
	}
	
	public int id;
	/**
	 * These empty-string defaults are replaced by whatever JsonUtil returns, since the only
	 * constructor assigns every field.
	 */
	public String icon = "";
	public String title = "";
	public String price = "";
	public String description = "";
	public String link = "";
	public String promotion_price = "";
}
