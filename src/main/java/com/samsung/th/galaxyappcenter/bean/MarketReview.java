/*
 * Holds one review or post record read from JSON: keys, times, author, message, rating, place,
 * photo, size, likes, comments and sticker. It also keeps text display state that this class never
 * sets. It formats its Timestamp for display and can be shallow-copied through clone.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MarketReview implements Serializable,Cloneable{

	public MarketReview() {
	}
	
	public MarketReview(JSONObject jsonInfo){
		PartitionKey = JsonUtil.getString(jsonInfo, "PartitionKey");
		RowKey = JsonUtil.getString(jsonInfo, "RowKey");
		BuzzKey = JsonUtil.getString(jsonInfo, "BuzzKey");
		// Timestamp and CreatedTime are read as longs; getTimestamp_timeHuman treats Timestamp as
		// seconds.
		Timestamp = JsonUtil.getLong(jsonInfo, "Timestamp");
		CreatedTime = JsonUtil.getLong(jsonInfo, "CreatedTime");
		
		UserId = JsonUtil.getString(jsonInfo, "UserId");
		Name = JsonUtil.getString(jsonInfo, "Name");
		Message = JsonUtil.getString(jsonInfo, "Message");
		
		Rating = JsonUtil.getString(jsonInfo, "Rating");
		PlaceId = JsonUtil.getString(jsonInfo, "PlaceId");
		PlaceName = JsonUtil.getString(jsonInfo, "PlaceName");
		PostId = JsonUtil.getString(jsonInfo, "PostId");
		PhotoId = JsonUtil.getString(jsonInfo, "PhotoId");
		
		ImageUrl = JsonUtil.getString(jsonInfo, "ImageUrl");
		// Height and Width are read as doubles, Likes and CommentCount as ints.
		Height = JsonUtil.getDouble(jsonInfo, "Height");
		Width = JsonUtil.getDouble(jsonInfo, "Width");	
		Likes = JsonUtil.getInt(jsonInfo, "Likes");
		IsLiked = JsonUtil.getBoolean(jsonInfo, "IsLiked");
		CommentCount = JsonUtil.getInt(jsonInfo, "CommentCount");
		Sticker = JsonUtil.getString(jsonInfo, "Sticker");
	}
	
	public String PartitionKey;
	public String RowKey;
	public String BuzzKey;
	public long Timestamp;
	public long CreatedTime;
	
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
	//likes count
	public int Likes;
	//IsLiked
	public boolean IsLiked;
	//comments count
	public int CommentCount;
	//sticker string
	public String Sticker;
	
	/**
	 * These three display fields are never read from JSON and keep their defaults until a caller
	 * sets them.
	 */
	public boolean is_text_show_all = false;
	public String text_show_all = "";
	public String text_show_trim = "";
	
	/**
	 * A new SimpleDateFormat is made on each call, so no formatter is shared between calls; it
	 * uses the default locale and time zone.
	 */
	public String getTimestamp_timeHuman(){
		SimpleDateFormat sf = new SimpleDateFormat("dd MMM yyyy HH:mm");
		
		// Converts seconds to milliseconds in long arithmetic; a Timestamp of 60 becomes 60000,
		// one minute after the epoch.
		long milliseconds = Timestamp*1000;
	    Date dt = new Date(milliseconds); 
		return sf.format(dt);
	}
	
	/**
	 * Object.clone works here because the class implements Cloneable; the copy shares the same
	 * String references, and its primitive fields are copied.
	 */
	public Object clone() throws CloneNotSupportedException {
	        return super.clone();
	}	
}
