/*
 * Plain getter and setter holder pairing a campaign id string with an expiry value stored as an
 * int.
 */
package com.samsung.th.galaxyappcenter.bean;

public class HilightCampaignModel {
	private String CampaignId; 
	private int ExpiredDate;
	
	public void setCampaignId(String _CampaignId){
		CampaignId = _CampaignId;
	}
	
	public void setExpiredDate(int _ExpiredDate){
		ExpiredDate = _ExpiredDate;
	}
	
	public String getCampaignId(){
		return CampaignId;
	}
	
	public int getExpiredDate(){
		return ExpiredDate;
	}
}
