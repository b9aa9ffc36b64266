/*
 * Holds one gallery image entry for a campaign and derives size variants of its full image URL by
 * inserting a suffix before the query separator.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MarketGalleryView implements Serializable{

	public MarketGalleryView() {
	}
	
	public MarketGalleryView(JSONObject jsonInfo){
		ID = JsonUtil.getString(jsonInfo, "ID");
		CampaignID = JsonUtil.getString(jsonInfo, "CampaignID");
		Caption = JsonUtil.getString(jsonInfo, "Caption");
		
		ImageUrl = JsonUtil.getString(jsonInfo, "ImageUrl");
		FullImageUrl = JsonUtil.getString(jsonInfo, "FullImageUrl");
	}

	public String CampaignID;
	public String Caption;
	public String ID;

	public String ImageUrl;
	public String FullImageUrl = "";
	
	/**
	 * String.replace changes every "?", so "a.jpg?x=1" becomes "a.jpg-thumbnail?x=1"; a URL with
	 * no "?" comes back unchanged.
	 */
	public String FullImageUrlThumb() {
		return FullImageUrl.equals("") ? "" : FullImageUrl.replace("?", "-thumbnail?");
	}
	
	public String FullImageUrlSmall() {
		return FullImageUrl.equals("") ? "" : FullImageUrl.replace("?", "-small?");
	}
	
	public String FullImageUrlLarge() {
		return FullImageUrl.equals("") ? "" : FullImageUrl.replace("?", "-large?");
	}
	
	/**
	 * The middle size is the stored URL itself, with no suffix inserted.
	 */
	public String FullImageUrlMiddle() {
		return FullImageUrl.equals("") ? "" : FullImageUrl;
	}
	
}
