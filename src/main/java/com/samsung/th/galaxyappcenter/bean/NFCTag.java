/*
 * Holds one action to run from an NFC tag (redeem, check-in, status post, share, or opening an app
 * or URL), built either from an NFCPlan with its NFCResult or from a JSON object. The plan
 * constructor chooses the action from the start of the plan's Type. If that Type holds an
 * underscore after its first character, parseNextNFCTag builds a second tag from the end of the
 * Type and links it through NextNFCTag. The JSON constructor reads the action fields by key but
 * never sets NextNFCTag, objNFCResult, the open-app or open-URL fields, or NFCWriteBack, so those
 * keep their defaults.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class NFCTag implements Serializable{
	
	public String ActionName="";
	
	public String Status_Message="";
	
	public String Share_app_id="";
	public String Share_name="";
	public String Share_caption="";
	public String Share_picture="";
	public String Share_link="";
	public String Share_description="";
	public boolean Share_RequireForReDeem=false;
	
	public String CheckIn_PlaceID="";
	public String CheckIn_Message="";
	/**
	 * Boxed Double, so this stays null unless a check-in branch or the JSON constructor sets it.
	 */
	public Double CheckIn_Latitude;
	public Double CheckIn_Longitude;

	public int ReDeem_CampaignID;
	public boolean ReDeem_Auto=false;
	public boolean ReDeem_WriteBack=false;
	
	public String OpenApp_NameSpace="";
	public String OpenUrl_Link="";
	
	public String NFCWriteBack="";
	
	/**
	 * Set only by parseNextNFCTag. Tags it creates use the one-argument constructor, so their own
	 * NextNFCTag stays null and a chain built from a plan is at most two tags long.
	 */
	public NFCTag NextNFCTag=null;
	
	public NFCResult objNFCResult=null;
	
	/**
	 * Sets only the action name. Every other field keeps its default: empty strings, false, 0 for
	 * the campaign ID and null coordinates.
	 */
	public NFCTag(String pActionName){
		ActionName=pActionName;
	}
	
	/**
	 * The Type is compared in lower case. The first five branches use startsWith, so
	 * "redeem_share" still selects ReDeem here, while openapp, link and video need an exact match.
	 * An unmatched Type leaves ActionName as "". A null plan or null Type throws
	 * NullPointerException.
	 */
	public NFCTag (NFCPlan nfcPlan,NFCResult nfcResult,String app_id){
		
		objNFCResult=nfcResult;
		
		//Check Action
		if (nfcPlan.Type.toLowerCase().startsWith("redeem")){
			
			this.ActionName="ReDeem";
			this.ReDeem_CampaignID=nfcPlan.CampaignId;
			// Auto redeem is the only difference between a "redeem" plan and a "campaign" plan.
			this.ReDeem_Auto=true;
			this.ReDeem_WriteBack=false;
			
		}else if (nfcPlan.Type.toLowerCase().startsWith("campaign")){
			
			this.ActionName="ReDeem";
			this.ReDeem_CampaignID=nfcPlan.CampaignId;
			this.ReDeem_Auto=false;
			this.ReDeem_WriteBack=false;
			
			
		}else if (nfcPlan.Type.toLowerCase().startsWith("checkin")){
			
			this.ActionName="CheckIn";
			this.CheckIn_PlaceID=nfcPlan.Place;
			this.CheckIn_Message=nfcPlan.Message;
			// Coordinates are fixed at 0.0 rather than left null, so code reading a check-in tag
			// never meets null here.
			this.CheckIn_Latitude=0.0;
			this.CheckIn_Longitude=0.0;
			
		}else if (nfcPlan.Type.toLowerCase().startsWith("post")){
			
			this.ActionName="Status";
			this.Status_Message=nfcPlan.Message;
			
		}else if (nfcPlan.Type.toLowerCase().startsWith("share")){
			
			this.ActionName="Share";
			this.Share_app_id=app_id;
			this.Share_name=nfcPlan.Share_name;
			this.Share_caption=nfcPlan.Share_caption;
			this.Share_picture=nfcPlan.Share_picture;
			this.Share_link=nfcPlan.Share_link;
			this.Share_description=nfcPlan.Share_description;
			this.Share_RequireForReDeem=nfcPlan.Share_RequireForReDeem;
			
		}else if (nfcPlan.Type.toLowerCase().equals("openapp")){
			
			this.ActionName="OpenApp";
			this.OpenApp_NameSpace=nfcPlan.AndroidApp;
			
		}else if (nfcPlan.Type.toLowerCase().equals("link")){
			
			this.ActionName="OpenUrl";
			// For link and video, the URL goes into both OpenApp_NameSpace and OpenUrl_Link.
			this.OpenApp_NameSpace=nfcPlan.Url;
			this.OpenUrl_Link=nfcPlan.Url;
			
		}else if (nfcPlan.Type.toLowerCase().equals("video")){
			
				this.ActionName="OpenUrl";
				this.OpenApp_NameSpace=nfcPlan.Url;
				this.OpenUrl_Link=nfcPlan.Url;
			
		}
		
		// An underscore at index 0 does not count. Example: "checkin_redeem" makes this tag a
		// CheckIn, then parseNextNFCTag sees the "redeem" ending and chains an auto ReDeem tag.
		if (nfcPlan.Type.indexOf("_")>0){
			
			this.parseNextNFCTag(nfcPlan, app_id);
			
		}
		
	}
	
	/**
	 * Matches only the end of the lower-cased Type, and only for the five kinds listed. Open-app,
	 * link and video are never chained. If no ending matches, NextNFCTag keeps its previous value,
	 * and a match overwrites any earlier one.
	 */
	public void parseNextNFCTag (NFCPlan nfcPlan,String app_id){
		
		//Check Action
		if (nfcPlan.Type.toLowerCase().endsWith("redeem")){
			
			NFCTag objTag=new NFCTag("ReDeem");
			objTag.ReDeem_CampaignID=nfcPlan.CampaignId;
			objTag.ReDeem_Auto=true;
			objTag.ReDeem_WriteBack=false;
			
			this.NextNFCTag=objTag;
			
		}else if (nfcPlan.Type.toLowerCase().endsWith("campaign")){
			
			NFCTag objTag=new NFCTag("ReDeem");
			objTag.ReDeem_CampaignID=nfcPlan.CampaignId;
			objTag.ReDeem_Auto=false;
			objTag.ReDeem_WriteBack=false;
			
			this.NextNFCTag=objTag;
			
		}else if (nfcPlan.Type.toLowerCase().endsWith("checkin")){
			
			NFCTag objTag=new NFCTag("CheckIn");
			objTag.CheckIn_PlaceID=nfcPlan.Place;
			objTag.CheckIn_Message=nfcPlan.Message;
			objTag.CheckIn_Latitude=0.0;
			objTag.CheckIn_Longitude=0.0;
			
			this.NextNFCTag=objTag;
			
		}else if (nfcPlan.Type.toLowerCase().endsWith("post")){
			
			NFCTag objTag=new NFCTag("Status");
			objTag.Status_Message=nfcPlan.Message;
			
			this.NextNFCTag=objTag;
			
		}else if (nfcPlan.Type.toLowerCase().endsWith("share")){
			
			NFCTag objTag=new NFCTag("Share");
			objTag.Share_app_id=app_id;
			objTag.Share_name=nfcPlan.Share_name;
			objTag.Share_caption=nfcPlan.Share_caption;
			objTag.Share_picture=nfcPlan.Share_picture;
			objTag.Share_link=nfcPlan.Share_link;
			objTag.Share_description=nfcPlan.Share_description;
			objTag.Share_RequireForReDeem=nfcPlan.Share_RequireForReDeem;
			
			this.NextNFCTag=objTag;
			
		}
		
	}
	
	/**
	 * Each field comes from the JSON key spelled exactly like the field name.
	 */
	public NFCTag(JSONObject json){
		
		this.ActionName=JsonUtil.getString(json, "ActionName");
		this.Status_Message=JsonUtil.getString(json, "Status_Message");
		
		this.Share_app_id=JsonUtil.getString(json, "Share_app_id");
		this.Share_name=JsonUtil.getString(json, "Share_name");
		this.Share_caption=JsonUtil.getString(json, "Share_caption");
		this.Share_picture=JsonUtil.getString(json, "Share_picture");
		this.Share_link=JsonUtil.getString(json, "Share_link");
		this.Share_description=JsonUtil.getString(json, "Share_description");
		this.Share_RequireForReDeem=JsonUtil.getBoolean(json, "Share_RequireForReDeem");
		
		this.CheckIn_PlaceID=JsonUtil.getString(json, "CheckIn_PlaceID");
		this.CheckIn_Message=JsonUtil.getString(json, "CheckIn_Message");
		this.CheckIn_Latitude=JsonUtil.getDouble(json, "CheckIn_Latitude");
		this.CheckIn_Longitude=JsonUtil.getDouble(json, "CheckIn_Longitude");

		this.ReDeem_CampaignID=JsonUtil.getInt(json, "ReDeem_CampaignID");
		this.ReDeem_Auto=JsonUtil.getBoolean(json, "ReDeem_Auto");
		this.ReDeem_WriteBack=JsonUtil.getBoolean(json, "ReDeem_WriteBack");
		
	}
	
}
