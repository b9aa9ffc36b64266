/*
 * Carries the fields of one push message and renders them as one line of key=value pairs.
 */
package com.samsung.th.galaxyappcenter.bean;

import java.io.Serializable;

public class MessageGCM implements Serializable{

	public MessageGCM() {
	}
	
	public String collapse_key = "";
	public String from = "";
	public String type = "";
	
	public String alert = "";
	public String object_id = "";
	public String subject = "";
	
	public String agency_id = "";
	
	public String url = "";
	
	/**
	 * Pairs are joined by "%2C", the URL-encoded comma, in a fixed order with subject second;
	 * agency_id comes last with no separator after it.
	 */
	public String toString(){
		String str = "";
		str += "collapse_key=" + collapse_key + "%2C";
		str += "subject=" + subject + "%2C";
		str += "from=" + from + "%2C";
		str += "type=" + type + "%2C";
		str += "alert=" + alert + "%2C";
		str += "object_id=" + object_id + "%2C";
		str += "url=" + url + "%2C";
		str += "agency_id=" + agency_id;
		return str;
	}
}
