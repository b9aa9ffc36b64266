/*
 * Carries one Facebook notification as public fields, filled from a JSON object whose keys match
 * the field names one for one. The empty constructor leaves every field at Java defaults, so its
 * users must set fields themselves. Timestamps stay as strings, and no parsing or formatting
 * happens here.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FacebookNotification implements Serializable{

	public FacebookNotification() {
	}
	
	/**
	 * Reads every key through JsonUtil, so what a missing key yields depends on JsonUtil rather
	 * than on this class.
	 */
	public FacebookNotification(JSONObject jsonObject){
		notification_id = JsonUtil.getString(jsonObject, "notification_id");
		sender_id = JsonUtil.getString(jsonObject, "sender_id");
		recipient_id = JsonUtil.getString(jsonObject, "recipient_id");
		created_time = JsonUtil.getString(jsonObject, "created_time");
		updated_time = JsonUtil.getString(jsonObject, "updated_time");
		
		title_html = JsonUtil.getString(jsonObject, "title_html");
		title_text = JsonUtil.getString(jsonObject, "title_text");
		body_html = JsonUtil.getString(jsonObject, "body_html");
		body_text = JsonUtil.getString(jsonObject, "body_text");
		href = JsonUtil.getString(jsonObject, "href");
		app_id = JsonUtil.getString(jsonObject, "app_id");
		// is_unread is the only field read as a boolean, while is_hidden is kept as the string
		// JsonUtil returns.
		is_unread = JsonUtil.getBoolean(jsonObject, "is_unread");
		is_hidden = JsonUtil.getString(jsonObject, "is_hidden");
		
		object_id = JsonUtil.getString(jsonObject, "object_id");
		object_type = JsonUtil.getString(jsonObject, "object_type");
		icon_url = JsonUtil.getString(jsonObject, "icon_url");
	}
	
	public String notification_id;
	public String sender_id;
	public String recipient_id;
	public String created_time;
	public String updated_time;
	
	public String title_html;
	public String title_text;
	public String body_html;
	public String body_text;
	public String href;
	public String app_id;
	public boolean is_unread;
	public String is_hidden;
	
	public String object_id;
	public String object_type;
	public String icon_url;
}
