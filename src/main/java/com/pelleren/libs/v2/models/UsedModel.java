/*
 * Holds one record as a plain mutable object, with each setter assigning its argument and each
 * getter returning it unchanged. Most numeric fields are int and default to 0. ExpireIn is a boxed
 * Long and defaults to null.
 */
package com.pelleren.libs.v2.models;

public class UsedModel {
    private int CampaignId;
    private int ItemNumber;
    private String Serial;
    private String PrivilegeMessage;
    /**
     * UsedDate and CurrentDate are int, not long, so they cannot hold values above 2147483647.
     * Nothing here converts or compares them.
     */
    private int UsedDate;
    private int CurrentDate;
    private int RedeemCount;
    private int UseCount;
    /**
     * Because this field is a Long, getExpireIn returns null while it is unset. Assigning that
     * result to a primitive long then throws NullPointerException.
     */
    private Long ExpireIn;

    public void setCampaignId(int CampaignId) {
        this.CampaignId = CampaignId;
    }

    public void setItemNumber(int ItemNumber) {
        this.ItemNumber = ItemNumber;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public void setPrivilegeMessage(String PrivilegeMessage) {
        this.PrivilegeMessage = PrivilegeMessage;
    }

    public void setUsedDate(int UsedDate) {
        this.UsedDate = UsedDate;
    }

    public void setCurrentDate(int CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setRedeemCount(int RedeemCount) {
        this.RedeemCount = RedeemCount;
    }

    public void setUseCount(int UseCount) {
        this.UseCount = UseCount;
    }

    public void setExpireIn(Long ExpireIn) {
        this.ExpireIn = ExpireIn;
    }

    public int getCampaignId() {
        return CampaignId;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public String getSerial() {
        return Serial;
    }

    public String getPrivilegeMessage() {
        return PrivilegeMessage;
    }

    public int getUsedDate() {
        return UsedDate;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public int getRedeemCount() {
        return RedeemCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public Long getExpireIn() {
        return ExpireIn;
    }
}
