/*
 * Holds a popup's type, id, text and an optional badge alert.
 */
package com.samsung.th.galaxyappcenter.bean;

public class MessagePopup {
	public MessagePopup(String type) {
		message_type = type;
	}
	
	public String message_type = "";
	public String message_id = "";
	public String message_text = "";
	public BadgeAlert badgeAlert = null;
}
