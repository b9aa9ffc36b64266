/*
 * Wraps a single message string read from the "message" key of a JSON object.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageNotification implements Serializable{

	public MessageNotification() {
	}
	
	public MessageNotification(JSONObject jsonObject){
		message = JsonUtil.getString(jsonObject, "message");
	}
	
	public String message;	
}
