/*
 * Copies one purchase or voucher record from a JSONObject into public fields, with one JsonUtil
 * call per key and each field named after the key it reads. The JSON constructor is the only code
 * that fills fields. Two values are derived rather than copied: CurrentDate is shifted back when
 * positive, and NeverExpire is set from the text form of ExpireIn. The no-arg constructor leaves
 * every field at its Java default or initializer. No field is transient, so the serialized form
 * carries all of them.
 */
package com.samsung.th.galaxyappcenter.bean;

import com.samsung.th.galaxyappcenter.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Purchasing implements Serializable {

    /**
     * Fields are public, mutable and unchecked, so any caller can overwrite a value read from
     * JSON, including the derived CurrentDate and NeverExpire.
     */
    public String AgencyName;
    public String ID;
    public String AgencyID;
    public String Name;
    public String Detail;
    public String Condition;
    public String ReferenceCode;
    public String CategoryID;
    public String CategoryName;
    public long StartDate;
    public long ExpireDate;
    public String Location;
    public String Website;
    public long Discount;
    public long OriginalPrice;
    public long PricePerUnit;
    public long PointPerUnit;
    public long Quantity;
    public long RedeemMostPerPerson;
    public long PeopleLike;
    public long PeopleDislike;
    public long ItemCountSold;
    public boolean Under18;
    public boolean Delivered;
    public long StatusID;
    public String TermsAndConditions;
    public long CreateDate;
    public String CreateBy;
    public long ModifyDate;
    public String ModifyBy;
    public long Buzz;
    public long Score;
    public String Type;
    public String AgencyAddress;
    public String AgencyCity;
    public String AgencyCountry;
    public String AgencyZipCode;
    public String AgencyTel;
    public long DayRemain;
    public String RefID;
    public String Serial;
    public String Barcode;
    public long RedeemDate;
    public long UsedDate;
    /**
     * MinutesValidAfterUsed, LocationAgencyId and ExpireIn are int while the other numeric fields
     * are long, so their keys are read with getInt rather than getLong.
     */
    public int MinutesValidAfterUsed;
    public String RedeemKey;
    public String FlagUsedBy;
    public boolean IsConditionPass;
    public int LocationAgencyId;
    public String PrivilegeMessage;
    public boolean IsShipped;
    public boolean IsSpecificPrintVoucher;
    public boolean IsUsed;
    public int ExpireIn;
    public long VoucherExpireDate;
    public boolean HasWinner;
    public boolean IsWinner;
    public long CurrentDate;
    /**
     * The "" initializers on ParcelNo and the install-bonus fields only show through the no-arg
     * constructor, because the JSON constructor assigns each of them from JsonUtil and replaces
     * the initializer.
     */
    public String ParcelNo = "";

    // Install bonus
    public boolean IsInstalledApp = false;
    public long InstalledAppDate;
    public String InstallAppUrl = "";
    public String AdsMessage = "";
    public String InstallPackageName = "";
    public String VerifyTypeAndroid = "";
    public String InstallingMessage = "";
    public String InterfaceDisplay = "";
    public String PointType = "";

    /**
     * Has no JSON key of its own: the JSON constructor derives it from the ExpireIn key, and the
     * no-arg constructor leaves it false.
     */
    public  boolean NeverExpire;

    /**
     * Leaves Strings without an initializer null, numbers 0, flags false and the initialized
     * Strings "".
     */
    public Purchasing(){

    }

    /**
     * Reads keys in a fixed order with no validation. The CurrentDate shift must come after
     * CurrentDate is read, or the read would overwrite the shifted value.
     */
    public Purchasing(JSONObject jo){
        AgencyName = JsonUtil.getString(jo, "AgencyName");
        ID = JsonUtil.getString(jo, "ID");
        AgencyID = JsonUtil.getString(jo, "AgencyID");
        Name = JsonUtil.getString(jo, "Name");
        Detail = JsonUtil.getString(jo, "Detail");
        Condition = JsonUtil.getString(jo, "Condition");
        ReferenceCode = JsonUtil.getString(jo, "ReferenceCode");
        CategoryID = JsonUtil.getString(jo, "CategoryID");
        CategoryName = JsonUtil.getString(jo, "CategoryName");
        StartDate = JsonUtil.getLong(jo, "StartDate");
        ExpireDate = JsonUtil.getLong(jo, "ExpireDate");
        Location = JsonUtil.getString(jo, "Location");
        Website = JsonUtil.getString(jo, "Website");
        Discount = JsonUtil.getLong(jo, "Discount");
        OriginalPrice = JsonUtil.getLong(jo, "OriginalPrice");
        PricePerUnit = JsonUtil.getLong(jo, "PricePerUnit");
        PointPerUnit = JsonUtil.getLong(jo, "PointPerUnit");
        Quantity = JsonUtil.getLong(jo, "Quantity");
        RedeemMostPerPerson = JsonUtil.getLong(jo, "RedeemMostPerPerson");
        PeopleLike = JsonUtil.getLong(jo, "PeopleLike");
        PeopleDislike = JsonUtil.getLong(jo, "PeopleDislike");
        ItemCountSold = JsonUtil.getLong(jo, "ItemCountSold");
        Under18 = JsonUtil.getBoolean(jo, "Under18");
        Delivered = JsonUtil.getBoolean(jo, "Delivered");
        StatusID = JsonUtil.getLong(jo, "StatusID");
        TermsAndConditions = JsonUtil.getString(jo, "TermsAndConditions");
        CreateDate = JsonUtil.getLong(jo, "CreateDate");
        CreateBy = JsonUtil.getString(jo, "CreateBy");
        ModifyDate = JsonUtil.getLong(jo, "ModifyDate");
        ModifyBy = JsonUtil.getString(jo, "ModifyBy");
        Buzz = JsonUtil.getLong(jo, "Buzz");
        Score = JsonUtil.getLong(jo, "Score");
        Type = JsonUtil.getString(jo, "Type");
        AgencyAddress = JsonUtil.getString(jo, "AgencyAddress");
        AgencyCity = JsonUtil.getString(jo, "AgencyCity");
        AgencyCountry = JsonUtil.getString(jo, "AgencyCountry");
        AgencyZipCode = JsonUtil.getString(jo, "AgencyZipCode");
        AgencyTel = JsonUtil.getString(jo, "AgencyTel");
        DayRemain = JsonUtil.getLong(jo, "DayRemain");
        RefID = JsonUtil.getString(jo, "RefID");
        Serial = JsonUtil.getString(jo, "Serial");
        Barcode = JsonUtil.getString(jo, "Barcode");
        RedeemDate = JsonUtil.getLong(jo, "RedeemDate");
        UsedDate = JsonUtil.getLong(jo, "UsedDate");
        MinutesValidAfterUsed = JsonUtil.getInt(jo, "MinutesValidAfterUsed");
        RedeemKey = JsonUtil.getString(jo, "RedeemKey");
        FlagUsedBy = JsonUtil.getString(jo, "FlagUsedBy");
        IsConditionPass = JsonUtil.getBoolean(jo, "IsConditionPass");
        LocationAgencyId = JsonUtil.getInt(jo, "LocationAgencyId");
        PrivilegeMessage = JsonUtil.getString(jo, "PrivilegeMessage");
        IsShipped = JsonUtil.getBoolean(jo, "IsShipped");
        IsSpecificPrintVoucher = JsonUtil.getBoolean(jo, "IsSpecificPrintVoucher");
        IsUsed = JsonUtil.getBoolean(jo, "IsUsed");
        ExpireIn = JsonUtil.getInt(jo, "ExpireIn");
        VoucherExpireDate = JsonUtil.getLong(jo, "VoucherExpireDate");
        HasWinner = JsonUtil.getBoolean(jo, "HasWinner");
        IsWinner = JsonUtil.getBoolean(jo, "IsWinner");
        CurrentDate = JsonUtil.getLong(jo, "CurrentDate");
        ParcelNo = JsonUtil.getString(jo, "ParcelNo");

        // Only a positive value is shifted, so 0 stays 0 instead of becoming -25200; for example
        // 1000000 becomes 974800. StartDate, ExpireDate and the other times are not shifted, so
        // any comparison between them and CurrentDate sees that 25200 offset.
        if (CurrentDate > 0)
            CurrentDate -= 25200; // shift back by 7 hours (25200 seconds)

        // Decided from the text form of ExpireIn, not from the int already read into ExpireIn:
        // empty text gives true, anything else false. Lowercasing never changes whether a string
        // is empty, so only the emptiness test decides.
        if(JsonUtil.getString(jo, "ExpireIn").toLowerCase().equals("")){
            NeverExpire = true;
        }else{
            NeverExpire = false;
        }

        IsInstalledApp = JsonUtil.getBoolean(jo, "IsInstalledApp");
        InstalledAppDate = JsonUtil.getLong(jo, "InstalledAppDate");
        InstallAppUrl = JsonUtil.getString(jo, "InstallAppUrl");
        AdsMessage = JsonUtil.getString(jo, "AdsMessage");
        InstallPackageName = JsonUtil.getString(jo, "InstallPackageName");
        VerifyTypeAndroid = JsonUtil.getString(jo, "VerifyTypeAndroid");
        InstallingMessage = JsonUtil.getString(jo, "InstallingMessage");
        InterfaceDisplay = JsonUtil.getString(jo, "InterfaceDisplay");
        PointType = JsonUtil.getString(jo, "PointType");
    }
}
