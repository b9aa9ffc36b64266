/*
 * Models one row of a menu list: a header row (type 0) or a campaign row (type 1), plus
 * notification and history fields that no constructor fills. Callers assign the noti_ and history_
 * fields directly after construction.
 */
package com.samsung.th.galaxyappcenter.bean;

public class MainMenuItemModel {
	//type 0-header, 1-campaign
	public int type;
	public String header = "";
	public String name = "";
	
	public MainMenuItemModel() {
		
	}
	
	/**
	 * A header row keeps its text in title, not in name, so name stays empty.
	 */
	public MainMenuItemModel(String name){
		this.type = 0;
		this.title = name;
	}
	
	/**
	 * Delegates with a new-item count of 0.
	 */
	public MainMenuItemModel(String name, String title, String type2){
		this(name, title, type2, 0);
	}
	
	/**
	 * The third argument is stored in title2 and promoNew in newCount; type is fixed at 1 whatever
	 * is passed.
	 */
	public MainMenuItemModel(String name, String title, String type2, int promoNew){
		this.type = 1;
		this.name = name;
		this.title = title;
		this.title2 = type2;
		this.newCount = promoNew;
	}
	
	/**
	 * Replaces newCount, e.g. after the constructor set it from promoNew.
	 */
	public void setCount(int value){
		newCount = value;
	}
	
	public String title = "";
	public String title2 = "";
	public int newCount;
	public String noti_id = "";
	public String noti_cat_id = "";
	public String noti_detail = "";
	public String noti_agency_id = "";
	public String noti_link = "";
	public boolean noti_play_animation = false;
	
	public Purchasing history_purchasing = null;
	public String history_id = "";
	public String history_campaign_id = "";
	public String history_cat_id = "";
	public String history_type = "";
	public String history_detail = "";
	public String history_agencyid = "";
	public String history_agencyname = "";
	public long history_redeem_date;
	
	public String history_serial = "";
	public String history_barcode = "";
	public String history_privilege_message = "";
	public int history_location_agency_id;
	public int history_minutes_valid_after_used;
	public boolean history_play_animation = false;
}
