/*
 * Holds one place review read from JSON, plus display-only text fields. It can turn the stored
 * timestamp into a readable date.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PlaceReview implements Serializable {

	public String PartitionKey;
	public String RowKey;
	public String BuzzKey;
	/**
	 * Stored in seconds, because getTimestamp_timeHuman multiplies it by 1000 before building a
	 * Date.
	 */
	public long Timestamp;
	public String UserId;
	public String Name;
	public String Message;
	public String Rating;
	public String PlaceId;
	public String PlaceName;
	public String PostId;
	public String PhotoId;
	public String ImageUrl;
	public double Height;
	public double Width;
	public int Likes;
	public boolean IsLiked;
	
	/**
	 * Not read from JSON. These keep their defaults (false and "") until other code sets them.
	 */
	public boolean is_text_show_all=false;
	public String text_show_all="";
	public String text_show_trim="";
	
	public PlaceReview(){
		//Empty Constructor
	}

	public PlaceReview(JSONObject json) {
		PartitionKey = JsonUtil.getString(json, "PartitionKey")	;
		RowKey = JsonUtil.getString(json, "RowKey")	;
		BuzzKey = JsonUtil.getString(json, "BuzzKey")	;
		Timestamp = JsonUtil.getLong(json, "Timestamp");
		UserId = JsonUtil.getString(json, "UserId")	;
		Name = JsonUtil.getString(json, "Name")	;
		Message = JsonUtil.getString(json, "Message")	;
		Rating = JsonUtil.getString(json, "Rating")	;
		PlaceId = JsonUtil.getString(json, "PlaceId")	;
		PlaceName = JsonUtil.getString(json, "PlaceName")	;
		PostId = JsonUtil.getString(json, "PostId")	;
		PhotoId = JsonUtil.getString(json, "PhotoId")	;
		ImageUrl = JsonUtil.getString(json, "ImageUrl")	;
		Height = JsonUtil.getDouble(json, "Height");
		Width = JsonUtil.getDouble(json, "Width");
		Likes = JsonUtil.getInt(json, "Likes");
		IsLiked = JsonUtil.getBoolean(json,"IsLiked");	
		
	}

	/**
	 * Example: Timestamp 86400 becomes 86,400,000 ms, which formats as "02 Jan 1970 00:00" in UTC.
	 * The output uses the default time zone and locale.
	 */
	public String getTimestamp_timeHuman(){
		String strRet="";
		// A new formatter is created on each call, so no SimpleDateFormat state is shared between
		// calls.
		DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
		Date netDate = (new Date(this.Timestamp*1000L));
		strRet=df.format(netDate);
		return strRet;
	}
	
}
