/*
 * Plain mutable holder handed to OnRedeemListener callbacks, carrying campaign and item numbers, a
 * serial, a message, two date values, redeem and use counts and an expiry. No setter checks its
 * input.
 */
package com.pelleren.libs.redeem.model;

public class ConfirmOnDialogRedeemModel {
    private int CampaignId;
    private int ItemNumber;
    private String Serial;
    private String PrivilegeMessage;
    private int UsedDate;
    private int CurrentDate;
    private int RedeemCount;
    private int UseCount;
    /**
     * Boxed, unlike the other numbers, so getExpireIn returns null until setExpireIn is called,
     * and unboxing that to a long without a check throws NullPointerException. The int fields
     * start at 0 and the strings at null.
     */
    private Long ExpireIn;

    public void setCampaignId(int campaignId) {
        CampaignId = campaignId;
    }

    public void setItemNumber(int itemNumber) {
        ItemNumber = itemNumber;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public void setPrivilegeMessage(String privilegeMessage) {
        PrivilegeMessage = privilegeMessage;
    }

    public void setUsedDate(int usedDate) {
        UsedDate = usedDate;
    }

    public void setCurrentDate(int currentDate) {
        CurrentDate = currentDate;
    }

    public void setRedeemCount(int redeemCount) {
        RedeemCount = redeemCount;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }

    public void setExpireIn(Long expireIn) {
        ExpireIn = expireIn;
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
