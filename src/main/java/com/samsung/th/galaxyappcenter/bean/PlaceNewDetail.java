/*
 * Holds a place with its address, coordinates, social counters and ranking values. The JSON
 * constructor reads top-level keys and a nested "location" object. Each location value is read in
 * its own try block, so a missing or non-object "location" only blanks those fields and the rest
 * of the parse still runs.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.BBUtil;
import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceNewDetail implements Serializable{

	public String id;
	public String name;
	public String category;
	public String street;
	public String city;
	public String state;
	public String zip;
	public String country;
	public float latitude;
	public float longitude;
	
	
	public long checkins;
	public long were_here_count;
	public long talking_about_count;

	public boolean isBuzzeBeesPlace;
	public int rank;
	public float distance;
	public int rating;
	public long buzz;
	
	
		
	/**
	 * Only the ID is set. Strings stay null and all numbers stay 0.
	 */
	public PlaceNewDetail(String id){
		this.id=id;
	}
	
	public PlaceNewDetail(JSONObject json) {
		this.id = JsonUtil.getString(json, "id");
		this.name = JsonUtil.getString(json, "name");
		this.category = JsonUtil.getString(json, "category");
		
		//location
		
		try {
			// With org.json, getJSONObject throws JSONException when "location" is missing or is
			// not an object. This field then becomes null rather than aborting the constructor.
			this.street = JsonUtil.getString(json.getJSONObject("location"), "street");
		} catch (JSONException e) {
			this.street = null;
		}
		
		try {
			this.city = JsonUtil.getString(json.getJSONObject("location"), "city");
		} catch (JSONException e) {
			this.city = null;
		}
		
		try {
			this.state = JsonUtil.getString(json.getJSONObject("location"), "state");
		} catch (JSONException e) {
			this.state = null;
		}
		
		try {
			this.zip = JsonUtil.getString(json.getJSONObject("location"), "zip");
		} catch (JSONException e) {
			this.zip = null;
		}

		try {
			this.country = JsonUtil.getString(json.getJSONObject("location"), "country");
		} catch (JSONException e) {
			this.country = null;
		}

		try {
			// The coordinate is read as a double, turned into a string and passed through
			// BBUtil.CTypeFloat. If "location" fails to load, the empty catch leaves the field at
			// 0.
			this.latitude = BBUtil.CTypeFloat(String.valueOf(JsonUtil.getDouble(json.getJSONObject("location"), "latitude")));
		} catch (JSONException e) {}
		
		try {
			this.longitude = BBUtil.CTypeFloat(String.valueOf(JsonUtil.getDouble(json.getJSONObject("location"), "longitude")));
		} catch (JSONException e) {}
		
		//Stat
		this.checkins = JsonUtil.getLong(json, "checkins");
		// Counters are read as longs from the top level, not from "location".
		this.were_here_count = JsonUtil.getLong(json, "were_here_count");
		this.talking_about_count = JsonUtil.getLong(json, "talking_about_count");
		
		//buzzebees
		this.isBuzzeBeesPlace=JsonUtil.getBoolean(json,"isBuzzeBeesPlace");
		// Ranking values are read from top-level keys next to the counters.
		this.rank=JsonUtil.getInt(json,"rank");
		// Read with getDouble, so any fractional part of distance is kept in the float field.
		this.distance=(float)JsonUtil.getDouble(json,"distance");
		this.rating=JsonUtil.getInt(json,"rating");
		this.buzz=JsonUtil.getLong(json,"buzz");
		
	}

	
}
