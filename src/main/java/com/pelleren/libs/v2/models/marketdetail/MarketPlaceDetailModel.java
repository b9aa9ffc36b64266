/*
 * Gson reads and writes each field by its exact name, because none carries @SerializedName, so
 * renaming a field quietly stops that key from being read or written. Only Gson sets these values,
 * except Extra, which setExtra can replace after the model is read.
 */
package com.pelleren.libs.v2.models.marketdetail;

import java.util.ArrayList;

/**
 * A campaign detail as the server sends it (api/campaign/{id}), read by Gson. The fields carry the
 * server's key names, so a CampaignView written out by Gson reads back into this model too.
 */
public class MarketPlaceDetailModel {
    String ID;
    String Name;
    String Type;
    String AgencyName;
    String Barcode;
    String CategoryID;
    String Condition;
    String ConditionAlert;
    String ExpireDate;
    String Extra;
    String FullImageUrl;
    String InterfaceDisplay;
    String NextRedeemDate;
    String PointType;
    String PricePerUnit;
    /**
     * When a number key is missing from the body, its int keeps 0. A missing boolean key
     * (IsConditionPass, Delivered) keeps false. So a missing Qty looks the same as a Qty of zero.
     */
    int Qty;
    int RedeemCount;
    int RedeemMostPerPerson;
    String UserLevel;
    String Website;
    boolean IsConditionPass;
    boolean Delivered;
    ArrayList<SubCampaign> SubCampaigns;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public String getBarcode() {
        return Barcode;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public String getCondition() {
        return Condition;
    }

    public String getConditionAlert() {
        return ConditionAlert;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public String getExtra() {
        return Extra;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    public String getInterfaceDisplay() {
        return InterfaceDisplay;
    }

    public String getNextRedeemDate() {
        return NextRedeemDate;
    }

    public String getPointType() {
        return PointType;
    }

    public String getPricePerUnit() {
        return PricePerUnit;
    }

    public int getQty() {
        return Qty;
    }

    public int getRedeemCount() {
        return RedeemCount;
    }

    public int getRedeemMostPerPerson() {
        return RedeemMostPerPerson;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public String getWebsite() {
        return Website;
    }

    public boolean isConditionPass() {
        return IsConditionPass;
    }

    public boolean isDelivered() {
        return Delivered;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it or its entries,
     * such as setImageUrl, are seen by every later reader of this model.
     */
    public ArrayList<SubCampaign> getSubCampaign() {
        return SubCampaigns;
    }

    /**
     * Replaces Extra on this instance, so a later Gson write of the model carries the new text.
     */
    public void setExtra(String extra) {
        Extra = extra;
    }
}
