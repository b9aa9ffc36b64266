/*
 * Holds one record as a flat, mutable bag of private fields, each read and written through a plain
 * accessor pair, with two static nested holder types for the structured parts. A caller creates
 * the object with the implicit no-argument constructor, fills it through the setters in any order,
 * and reads values back through the getters. No accessor validates, converts, copies or derives
 * anything, so each getter returns exactly what the matching setter last stored. Until a setter
 * runs, numeric fields read as 0, boolean fields as false, and String, Object and List fields as
 * null.
 */
package com.samsung.th.galaxyappcenter.util.service.model;

import java.util.List;

/**
 * Has no explicit constructor, so only the implicit no-argument one exists and every field starts
 * at its Java default. No equals, hashCode or toString is declared, so two instances with
 * identical field values still compare unequal with equals. There is no locking either, so sharing
 * one instance across threads while it is being filled needs outside coordination.
 */
public class CallType8Model {

    /**
     * All fields are private, so outside code reaches them only through the accessors below. Field
     * names start with a capital letter, while the accessor names follow get, set and is prefixes,
     * so a tool matching accessors to fields by name sees the accessor form.
     */
    private String AgencyName;
    /**
     * Primitive int, so it can never hold null; an identifier that was never set reads as 0 and
     * cannot be told apart from a real 0. The nested PicturesEntity has its own separate ID field.
     */
    private int ID;
    /**
     * Independent of the AgencyId field further down even though the names differ only in letter
     * case. Setting one through setAgencyID leaves the other untouched. For example, after
     * setAgencyID(5) alone, getAgencyId() still returns 0.
     */
    private int AgencyID;
    private String Name;
    private String Detail;
    private String Condition;
    /**
     * Typed as Object, so it accepts any value, including null, and nothing here inspects it. It
     * is unrelated in code to the int ConditionAlertId field; writing one never changes the other.
     */
    private Object ConditionAlert;
    private String ReferenceCode;
    /**
     * Separate from the CategoryId field lower down, with the same case-only difference as
     * AgencyID and AgencyId. A caller that fills one and reads the other gets the default 0 back.
     */
    private int CategoryID;
    private String CategoryName;
    /**
     * Dates in this class are stored as int, not as a date type, and no conversion or unit check
     * is done on the way in or out. Whatever scale the caller uses is kept as is, limited to the
     * int range.
     */
    private int StartDate;
    private int ExpireDate;
    private String Location;
    private String Website;
    private int Discount;
    /**
     * Unlike PricePerUnit just below, this price is an Object. A caller reading it must cast, and
     * must be ready for null or for whatever runtime type was stored.
     */
    private Object OriginalPrice;
    /**
     * PricePerUnit and PointPerUnit are plain ints with no link between them. Nothing here
     * computes one from the other or from Quantity, so any total, such as 3 units at 20 points
     * each giving 60, is left to the caller.
     */
    private int PricePerUnit;
    private int PointPerUnit;
    private int Quantity;
    /**
     * Stored as given, with no bound checked against Quantity, RedeemCount or UseCount, and no
     * check for negative values. RedeemMostPerPersonInPeriod further down is a separate field and
     * is not derived from this one.
     */
    private int RedeemMostPerPerson;
    private int PeopleLike;
    private int PeopleDislike;
    private int ItemCountSold;
    /**
     * Primitive boolean, so an unset flag reads as false rather than as unknown. Its getter is
     * named isUnder18, following the is prefix used for boolean fields in this class.
     */
    private boolean Under18;
    private boolean Delivered;
    private int StatusID;
    private String TermsAndConditions;
    /**
     * CreateDate is an int while CreateBy is an Object and ModifyBy is a String, so the creator
     * and modifier values cannot be treated the same way by a caller. Each needs its own handling.
     */
    private int CreateDate;
    private Object CreateBy;
    private int ModifyDate;
    private String ModifyBy;
    private int Buzz;
    private int Score;
    private int Type;
    /**
     * Despite the name, this holds any Object and is never parsed here. Whatever structure is
     * stored comes back from the getter unchanged, and the same holds for BadgeJson, StyleJson,
     * DeliveryJson and HashTagJson.
     */
    private Object TracesJson;
    private Object Rating;
    private String AgencyAddress;
    private String AgencyCity;
    private String AgencyCountry;
    private String AgencyZipCode;
    private String AgencyTel;
    private String AgencyWebsite;
    /**
     * Because the field name already starts with Is, the boolean getter becomes isIsSponsor. The
     * same doubled prefix appears on every Is-named boolean field, such as isIsSpecificLocation
     * and isIsImported.
     */
    private boolean IsSponsor;
    private String SponsorCategoryName;
    /**
     * DayRemain and DayProceed are independent stored ints. Neither is computed from StartDate,
     * ExpireDate or CurrentDate, so keeping them consistent with those dates is up to whoever
     * calls the setters.
     */
    private int DayRemain;
    private int DayProceed;
    private Object SoldOutDate;
    /**
     * BidStartPoint, BidStepPoint and BidUsePoint are Objects, not numbers, so any arithmetic
     * between them needs casting by the caller first. WinnerUserId, WinnerUserName and HasWinner
     * below are Objects too, so each may be null.
     */
    private Object BidStartPoint;
    private Object BidStepPoint;
    private Object BidUsePoint;
    private Object WinnerUserId;
    private Object WinnerUserName;
    private Object FanPageId;
    private Object BadgeJson;
    private int NotificationCount;
    /**
     * Stored like the other date ints. This class never reads the system clock, so the value is
     * only as current as the last setCurrentDate call.
     */
    private int CurrentDate;
    private int ParentCampaignId;
    private Object CoolDown;
    private Object TimeRounding;
    private int Visibility;
    private Object UserLevel;
    private int SerialCount;
    private boolean SpecifyBranch;
    /**
     * Separate from the Caption field of each PicturesEntity, and from CustomCaption. Changing
     * this one does not touch any picture caption in the Pictures list.
     */
    private String Caption;
    private int DaysValidAfterExpire;
    private int VoucherExpireDate;
    private int RedeemCount;
    private int UseCount;
    private Object NextRedeemDate;
    private int LocationAgencyId;
    /**
     * Typed as Object rather than boolean, so it can also be null. A caller must not unbox it
     * without checking; the same applies to IsHighlight, IsFavourite and
     * IsCheckUserCampaignPermission.
     */
    private Object IsLike;
    private boolean IsSpecificPrintVoucher;
    private boolean IsSpecificLocation;
    private int MinutesValidAfterUsed;
    private Object HasWinner;
    private int RedeemMedia;
    /**
     * EMSDeliveryCostPerUnit and RegularDeliveryCostPerUnit are separate ints. No per-order total
     * is formed here, so a cost such as 2 units at 50 giving 100 has to be worked out by the
     * caller.
     */
    private int EMSDeliveryCostPerUnit;
    private int RegularDeliveryCostPerUnit;
    private Object Barcode;
    private Object CustomInput;
    private boolean SendNotifications;
    private String Keyword;
    private String CustomCaption;
    private String CustomFacebookMessage;
    private boolean IsShowNotiNearby;
    /**
     * A free String with no format rule. It is stored and returned as passed, including null or an
     * empty value.
     */
    private String Extra;
    private String SerialPrefix;
    private Object SerialFormat;
    private Object StyleJson;
    private Object DeliveryJson;
    private Object ShippingPayment;
    private Object MasterCampaignId;
    private Object ShippingBy;
    private Object InterfaceDisplay;
    private Object IsCheckUserCampaignPermission;
    private Object PointType;
    private Object RefAISCampaignID;
    private Object RefPTTAgencyID;
    private String AgencyEmail;
    private String AgencyFAX;
    private Object CategoryDashboardSize;
    private int CategorySequence;
    private Object DefaultPrivilegeMessage;
    private Object UserVisibility;
    private Object MerchantStatusId;
    private Object IsHighlight;
    /**
     * A primitive flag, so it defaults to false. Nothing in this class enforces uniqueness of
     * SerialPrefix, SerialFormat or SerialCount when this flag is true.
     */
    private boolean IsRequireUniqueSerial;
    private Object HashTagJson;
    private boolean IsSplitPointSystem;
    private Object CrossAppCampaignId;
    private boolean HasCrossApp;
    private boolean IsNotAutoUse;
    private int ParentCategoryID;
    private int PeopleFavourite;
    private int PeopleVote;
    private Object RankLike;
    private Object RankFavourite;
    private Object RankVote;
    private Object LatestVoteDate;
    private int OtherPointPerUnit;
    private int RedeemMostPerPersonInPeriod;
    private boolean SendPullNotifications;
    /**
     * Language variants are kept as separate fields: Name, NameEN and NameTH, with the same split
     * for Detail and Condition. No getter falls back from one to another, so an unset NameEN reads
     * as null even when Name is set.
     */
    private String NameEN;
    private String DetailEN;
    private String ConditionEN;
    private boolean IsImported;
    private String NameTH;
    private Object CancelDate;
    private Object PointsToBahtVisibility;
    private Object BahtToPointsVisibility;
    /**
     * Each PointsOnly and BahtOnly variant, and its EN form, is an independent String. Picking
     * which text to show for a given payment mode is left entirely to the caller.
     */
    private String NamePointsOnly;
    private String DetailPointsOnly;
    private String ConditionPointsOnly;
    private String NamePointsOnlyEN;
    private String DetailPointsOnlyEN;
    private String ConditionPointsOnlyEN;
    private String NameBahtOnly;
    private String DetailBahtOnly;
    private String ConditionBahtOnly;
    private String NameBahtOnlyEN;
    private String DetailBahtOnlyEN;
    private String ConditionBahtOnlyEN;
    private boolean HasSplitProfile;
    private boolean IsConditionPass;
    private int ConditionAlertId;
    /**
     * Qty and Quantity are two distinct int fields. Setting one does not change the other, and
     * nothing here compares them or keeps them equal.
     */
    private int Qty;
    /**
     * Separate from the FullImageUrl held by each PicturesEntity. The outer value is not filled
     * from the first picture or from any other picture in the list.
     */
    private String FullImageUrl;
    private boolean IsRequirePoints;
    private int UserRequirePoints;
    private int UserPackagePoints;
    private int UserPackagePrices;
    private int UserSummaryPrices;
    /**
     * Besides Pictures, this is the only field with a typed nested holder rather than a plain
     * Object. It stays null until setUpdated_points is called, so callers reading points through
     * it must check for null first.
     */
    private UpdatedPointsEntity updated_points;
    /**
     * Despite the parallel name, this is a plain Object and not an UpdatedPointsEntity, so it
     * cannot be read with getPoints or getTime without a cast.
     */
    private Object updated_points_other;
    private Object SubCampaignStyles;
    private Object Badges;
    private Object Redeems;
    private Object TopVotes;
    private Object Related;
    private String AgencyLogoUrl;
    private Object SubCampaigns;
    private int UserProfileScore;
    private Object IsFavourite;
    /**
     * Stored on its own. It is not computed from PointPerUnit, OtherPointPerUnit or any price
     * field.
     */
    private int PointPerUnitConvert;
    private Object Places;
    /**
     * Case-only twin of CategoryID above, held as its own int. Both fields exist side by side and
     * neither accessor pair reads or writes the other.
     */
    private int CategoryId;
    private int AgencyId;
    /**
     * The only generic collection field. It stays null, not empty, until setPictures is called
     * with a list.
     */
    private List<PicturesEntity> Pictures;

    /**
     * Each setter assigns its argument directly with no check, so null, negative numbers and
     * duplicate values are all accepted. A later call simply overwrites the earlier value.
     */
    public void setAgencyName(String AgencyName) {
        this.AgencyName = AgencyName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Writes AgencyID only. The similarly named setAgencyId near the end writes the other field.
     */
    public void setAgencyID(int AgencyID) {
        this.AgencyID = AgencyID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public void setCondition(String Condition) {
        this.Condition = Condition;
    }

    public void setConditionAlert(Object ConditionAlert) {
        this.ConditionAlert = ConditionAlert;
    }

    public void setReferenceCode(String ReferenceCode) {
        this.ReferenceCode = ReferenceCode;
    }

    /**
     * Writes CategoryID only. setCategoryId further down updates the separate CategoryId field.
     */
    public void setCategoryID(int CategoryID) {
        this.CategoryID = CategoryID;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public void setStartDate(int StartDate) {
        this.StartDate = StartDate;
    }

    public void setExpireDate(int ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public void setOriginalPrice(Object OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public void setPricePerUnit(int PricePerUnit) {
        this.PricePerUnit = PricePerUnit;
    }

    public void setPointPerUnit(int PointPerUnit) {
        this.PointPerUnit = PointPerUnit;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public void setRedeemMostPerPerson(int RedeemMostPerPerson) {
        this.RedeemMostPerPerson = RedeemMostPerPerson;
    }

    public void setPeopleLike(int PeopleLike) {
        this.PeopleLike = PeopleLike;
    }

    public void setPeopleDislike(int PeopleDislike) {
        this.PeopleDislike = PeopleDislike;
    }

    public void setItemCountSold(int ItemCountSold) {
        this.ItemCountSold = ItemCountSold;
    }

    public void setUnder18(boolean Under18) {
        this.Under18 = Under18;
    }

    public void setDelivered(boolean Delivered) {
        this.Delivered = Delivered;
    }

    public void setStatusID(int StatusID) {
        this.StatusID = StatusID;
    }

    public void setTermsAndConditions(String TermsAndConditions) {
        this.TermsAndConditions = TermsAndConditions;
    }

    public void setCreateDate(int CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setCreateBy(Object CreateBy) {
        this.CreateBy = CreateBy;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public void setModifyBy(String ModifyBy) {
        this.ModifyBy = ModifyBy;
    }

    public void setBuzz(int Buzz) {
        this.Buzz = Buzz;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setTracesJson(Object TracesJson) {
        this.TracesJson = TracesJson;
    }

    public void setRating(Object Rating) {
        this.Rating = Rating;
    }

    public void setAgencyAddress(String AgencyAddress) {
        this.AgencyAddress = AgencyAddress;
    }

    public void setAgencyCity(String AgencyCity) {
        this.AgencyCity = AgencyCity;
    }

    public void setAgencyCountry(String AgencyCountry) {
        this.AgencyCountry = AgencyCountry;
    }

    public void setAgencyZipCode(String AgencyZipCode) {
        this.AgencyZipCode = AgencyZipCode;
    }

    public void setAgencyTel(String AgencyTel) {
        this.AgencyTel = AgencyTel;
    }

    public void setAgencyWebsite(String AgencyWebsite) {
        this.AgencyWebsite = AgencyWebsite;
    }

    /**
     * Keeps the field name in the method name, so the setter is setIsSponsor while the getter is
     * isIsSponsor. Tools that pair setters and getters by name should be checked against this
     * pattern.
     */
    public void setIsSponsor(boolean IsSponsor) {
        this.IsSponsor = IsSponsor;
    }

    public void setSponsorCategoryName(String SponsorCategoryName) {
        this.SponsorCategoryName = SponsorCategoryName;
    }

    public void setDayRemain(int DayRemain) {
        this.DayRemain = DayRemain;
    }

    public void setDayProceed(int DayProceed) {
        this.DayProceed = DayProceed;
    }

    public void setSoldOutDate(Object SoldOutDate) {
        this.SoldOutDate = SoldOutDate;
    }

    public void setBidStartPoint(Object BidStartPoint) {
        this.BidStartPoint = BidStartPoint;
    }

    public void setBidStepPoint(Object BidStepPoint) {
        this.BidStepPoint = BidStepPoint;
    }

    public void setBidUsePoint(Object BidUsePoint) {
        this.BidUsePoint = BidUsePoint;
    }

    public void setWinnerUserId(Object WinnerUserId) {
        this.WinnerUserId = WinnerUserId;
    }

    public void setWinnerUserName(Object WinnerUserName) {
        this.WinnerUserName = WinnerUserName;
    }

    public void setFanPageId(Object FanPageId) {
        this.FanPageId = FanPageId;
    }

    public void setBadgeJson(Object BadgeJson) {
        this.BadgeJson = BadgeJson;
    }

    public void setNotificationCount(int NotificationCount) {
        this.NotificationCount = NotificationCount;
    }

    public void setCurrentDate(int CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setParentCampaignId(int ParentCampaignId) {
        this.ParentCampaignId = ParentCampaignId;
    }

    public void setCoolDown(Object CoolDown) {
        this.CoolDown = CoolDown;
    }

    public void setTimeRounding(Object TimeRounding) {
        this.TimeRounding = TimeRounding;
    }

    public void setVisibility(int Visibility) {
        this.Visibility = Visibility;
    }

    public void setUserLevel(Object UserLevel) {
        this.UserLevel = UserLevel;
    }

    public void setSerialCount(int SerialCount) {
        this.SerialCount = SerialCount;
    }

    public void setSpecifyBranch(boolean SpecifyBranch) {
        this.SpecifyBranch = SpecifyBranch;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public void setDaysValidAfterExpire(int DaysValidAfterExpire) {
        this.DaysValidAfterExpire = DaysValidAfterExpire;
    }

    public void setVoucherExpireDate(int VoucherExpireDate) {
        this.VoucherExpireDate = VoucherExpireDate;
    }

    public void setRedeemCount(int RedeemCount) {
        this.RedeemCount = RedeemCount;
    }

    public void setUseCount(int UseCount) {
        this.UseCount = UseCount;
    }

    public void setNextRedeemDate(Object NextRedeemDate) {
        this.NextRedeemDate = NextRedeemDate;
    }

    public void setLocationAgencyId(int LocationAgencyId) {
        this.LocationAgencyId = LocationAgencyId;
    }

    public void setIsLike(Object IsLike) {
        this.IsLike = IsLike;
    }

    public void setIsSpecificPrintVoucher(boolean IsSpecificPrintVoucher) {
        this.IsSpecificPrintVoucher = IsSpecificPrintVoucher;
    }

    public void setIsSpecificLocation(boolean IsSpecificLocation) {
        this.IsSpecificLocation = IsSpecificLocation;
    }

    public void setMinutesValidAfterUsed(int MinutesValidAfterUsed) {
        this.MinutesValidAfterUsed = MinutesValidAfterUsed;
    }

    public void setHasWinner(Object HasWinner) {
        this.HasWinner = HasWinner;
    }

    public void setRedeemMedia(int RedeemMedia) {
        this.RedeemMedia = RedeemMedia;
    }

    public void setEMSDeliveryCostPerUnit(int EMSDeliveryCostPerUnit) {
        this.EMSDeliveryCostPerUnit = EMSDeliveryCostPerUnit;
    }

    public void setRegularDeliveryCostPerUnit(int RegularDeliveryCostPerUnit) {
        this.RegularDeliveryCostPerUnit = RegularDeliveryCostPerUnit;
    }

    public void setBarcode(Object Barcode) {
        this.Barcode = Barcode;
    }

    public void setCustomInput(Object CustomInput) {
        this.CustomInput = CustomInput;
    }

    public void setSendNotifications(boolean SendNotifications) {
        this.SendNotifications = SendNotifications;
    }

    public void setKeyword(String Keyword) {
        this.Keyword = Keyword;
    }

    public void setCustomCaption(String CustomCaption) {
        this.CustomCaption = CustomCaption;
    }

    public void setCustomFacebookMessage(String CustomFacebookMessage) {
        this.CustomFacebookMessage = CustomFacebookMessage;
    }

    public void setIsShowNotiNearby(boolean IsShowNotiNearby) {
        this.IsShowNotiNearby = IsShowNotiNearby;
    }

    public void setExtra(String Extra) {
        this.Extra = Extra;
    }

    public void setSerialPrefix(String SerialPrefix) {
        this.SerialPrefix = SerialPrefix;
    }

    public void setSerialFormat(Object SerialFormat) {
        this.SerialFormat = SerialFormat;
    }

    public void setStyleJson(Object StyleJson) {
        this.StyleJson = StyleJson;
    }

    public void setDeliveryJson(Object DeliveryJson) {
        this.DeliveryJson = DeliveryJson;
    }

    public void setShippingPayment(Object ShippingPayment) {
        this.ShippingPayment = ShippingPayment;
    }

    public void setMasterCampaignId(Object MasterCampaignId) {
        this.MasterCampaignId = MasterCampaignId;
    }

    public void setShippingBy(Object ShippingBy) {
        this.ShippingBy = ShippingBy;
    }

    public void setInterfaceDisplay(Object InterfaceDisplay) {
        this.InterfaceDisplay = InterfaceDisplay;
    }

    public void setIsCheckUserCampaignPermission(Object IsCheckUserCampaignPermission) {
        this.IsCheckUserCampaignPermission = IsCheckUserCampaignPermission;
    }

    public void setPointType(Object PointType) {
        this.PointType = PointType;
    }

    public void setRefAISCampaignID(Object RefAISCampaignID) {
        this.RefAISCampaignID = RefAISCampaignID;
    }

    public void setRefPTTAgencyID(Object RefPTTAgencyID) {
        this.RefPTTAgencyID = RefPTTAgencyID;
    }

    public void setAgencyEmail(String AgencyEmail) {
        this.AgencyEmail = AgencyEmail;
    }

    public void setAgencyFAX(String AgencyFAX) {
        this.AgencyFAX = AgencyFAX;
    }

    public void setCategoryDashboardSize(Object CategoryDashboardSize) {
        this.CategoryDashboardSize = CategoryDashboardSize;
    }

    public void setCategorySequence(int CategorySequence) {
        this.CategorySequence = CategorySequence;
    }

    public void setDefaultPrivilegeMessage(Object DefaultPrivilegeMessage) {
        this.DefaultPrivilegeMessage = DefaultPrivilegeMessage;
    }

    public void setUserVisibility(Object UserVisibility) {
        this.UserVisibility = UserVisibility;
    }

    public void setMerchantStatusId(Object MerchantStatusId) {
        this.MerchantStatusId = MerchantStatusId;
    }

    public void setIsHighlight(Object IsHighlight) {
        this.IsHighlight = IsHighlight;
    }

    public void setIsRequireUniqueSerial(boolean IsRequireUniqueSerial) {
        this.IsRequireUniqueSerial = IsRequireUniqueSerial;
    }

    public void setHashTagJson(Object HashTagJson) {
        this.HashTagJson = HashTagJson;
    }

    public void setIsSplitPointSystem(boolean IsSplitPointSystem) {
        this.IsSplitPointSystem = IsSplitPointSystem;
    }

    public void setCrossAppCampaignId(Object CrossAppCampaignId) {
        this.CrossAppCampaignId = CrossAppCampaignId;
    }

    public void setHasCrossApp(boolean HasCrossApp) {
        this.HasCrossApp = HasCrossApp;
    }

    public void setIsNotAutoUse(boolean IsNotAutoUse) {
        this.IsNotAutoUse = IsNotAutoUse;
    }

    public void setParentCategoryID(int ParentCategoryID) {
        this.ParentCategoryID = ParentCategoryID;
    }

    public void setPeopleFavourite(int PeopleFavourite) {
        this.PeopleFavourite = PeopleFavourite;
    }

    public void setPeopleVote(int PeopleVote) {
        this.PeopleVote = PeopleVote;
    }

    public void setRankLike(Object RankLike) {
        this.RankLike = RankLike;
    }

    public void setRankFavourite(Object RankFavourite) {
        this.RankFavourite = RankFavourite;
    }

    public void setRankVote(Object RankVote) {
        this.RankVote = RankVote;
    }

    public void setLatestVoteDate(Object LatestVoteDate) {
        this.LatestVoteDate = LatestVoteDate;
    }

    public void setOtherPointPerUnit(int OtherPointPerUnit) {
        this.OtherPointPerUnit = OtherPointPerUnit;
    }

    public void setRedeemMostPerPersonInPeriod(int RedeemMostPerPersonInPeriod) {
        this.RedeemMostPerPersonInPeriod = RedeemMostPerPersonInPeriod;
    }

    public void setSendPullNotifications(boolean SendPullNotifications) {
        this.SendPullNotifications = SendPullNotifications;
    }

    public void setNameEN(String NameEN) {
        this.NameEN = NameEN;
    }

    public void setDetailEN(String DetailEN) {
        this.DetailEN = DetailEN;
    }

    public void setConditionEN(String ConditionEN) {
        this.ConditionEN = ConditionEN;
    }

    public void setIsImported(boolean IsImported) {
        this.IsImported = IsImported;
    }

    public void setNameTH(String NameTH) {
        this.NameTH = NameTH;
    }

    public void setCancelDate(Object CancelDate) {
        this.CancelDate = CancelDate;
    }

    public void setPointsToBahtVisibility(Object PointsToBahtVisibility) {
        this.PointsToBahtVisibility = PointsToBahtVisibility;
    }

    public void setBahtToPointsVisibility(Object BahtToPointsVisibility) {
        this.BahtToPointsVisibility = BahtToPointsVisibility;
    }

    public void setNamePointsOnly(String NamePointsOnly) {
        this.NamePointsOnly = NamePointsOnly;
    }

    public void setDetailPointsOnly(String DetailPointsOnly) {
        this.DetailPointsOnly = DetailPointsOnly;
    }

    public void setConditionPointsOnly(String ConditionPointsOnly) {
        this.ConditionPointsOnly = ConditionPointsOnly;
    }

    public void setNamePointsOnlyEN(String NamePointsOnlyEN) {
        this.NamePointsOnlyEN = NamePointsOnlyEN;
    }

    public void setDetailPointsOnlyEN(String DetailPointsOnlyEN) {
        this.DetailPointsOnlyEN = DetailPointsOnlyEN;
    }

    public void setConditionPointsOnlyEN(String ConditionPointsOnlyEN) {
        this.ConditionPointsOnlyEN = ConditionPointsOnlyEN;
    }

    public void setNameBahtOnly(String NameBahtOnly) {
        this.NameBahtOnly = NameBahtOnly;
    }

    public void setDetailBahtOnly(String DetailBahtOnly) {
        this.DetailBahtOnly = DetailBahtOnly;
    }

    public void setConditionBahtOnly(String ConditionBahtOnly) {
        this.ConditionBahtOnly = ConditionBahtOnly;
    }

    public void setNameBahtOnlyEN(String NameBahtOnlyEN) {
        this.NameBahtOnlyEN = NameBahtOnlyEN;
    }

    public void setDetailBahtOnlyEN(String DetailBahtOnlyEN) {
        this.DetailBahtOnlyEN = DetailBahtOnlyEN;
    }

    public void setConditionBahtOnlyEN(String ConditionBahtOnlyEN) {
        this.ConditionBahtOnlyEN = ConditionBahtOnlyEN;
    }

    public void setHasSplitProfile(boolean HasSplitProfile) {
        this.HasSplitProfile = HasSplitProfile;
    }

    public void setIsConditionPass(boolean IsConditionPass) {
        this.IsConditionPass = IsConditionPass;
    }

    public void setConditionAlertId(int ConditionAlertId) {
        this.ConditionAlertId = ConditionAlertId;
    }

    /**
     * Updates Qty alone; Quantity keeps its previous value.
     */
    public void setQty(int Qty) {
        this.Qty = Qty;
    }

    public void setFullImageUrl(String FullImageUrl) {
        this.FullImageUrl = FullImageUrl;
    }

    public void setIsRequirePoints(boolean IsRequirePoints) {
        this.IsRequirePoints = IsRequirePoints;
    }

    public void setUserRequirePoints(int UserRequirePoints) {
        this.UserRequirePoints = UserRequirePoints;
    }

    public void setUserPackagePoints(int UserPackagePoints) {
        this.UserPackagePoints = UserPackagePoints;
    }

    public void setUserPackagePrices(int UserPackagePrices) {
        this.UserPackagePrices = UserPackagePrices;
    }

    public void setUserSummaryPrices(int UserSummaryPrices) {
        this.UserSummaryPrices = UserSummaryPrices;
    }

    /**
     * Keeps a reference to the passed holder rather than copying its points and time. A later
     * setPoints on that same holder therefore shows through getUpdated_points().
     */
    public void setUpdated_points(UpdatedPointsEntity updated_points) {
        this.updated_points = updated_points;
    }

    public void setUpdated_points_other(Object updated_points_other) {
        this.updated_points_other = updated_points_other;
    }

    public void setSubCampaignStyles(Object SubCampaignStyles) {
        this.SubCampaignStyles = SubCampaignStyles;
    }

    public void setBadges(Object Badges) {
        this.Badges = Badges;
    }

    public void setRedeems(Object Redeems) {
        this.Redeems = Redeems;
    }

    public void setTopVotes(Object TopVotes) {
        this.TopVotes = TopVotes;
    }

    public void setRelated(Object Related) {
        this.Related = Related;
    }

    public void setAgencyLogoUrl(String AgencyLogoUrl) {
        this.AgencyLogoUrl = AgencyLogoUrl;
    }

    public void setSubCampaigns(Object SubCampaigns) {
        this.SubCampaigns = SubCampaigns;
    }

    public void setUserProfileScore(int UserProfileScore) {
        this.UserProfileScore = UserProfileScore;
    }

    public void setIsFavourite(Object IsFavourite) {
        this.IsFavourite = IsFavourite;
    }

    public void setPointPerUnitConvert(int PointPerUnitConvert) {
        this.PointPerUnitConvert = PointPerUnitConvert;
    }

    public void setPlaces(Object Places) {
        this.Places = Places;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    /**
     * Writes AgencyId, the field declared near the end of the field list. It is not the same as
     * AgencyID, which setAgencyID writes.
     */
    public void setAgencyId(int AgencyId) {
        this.AgencyId = AgencyId;
    }

    /**
     * Stores the list reference itself, so any later add or remove on the caller's list is visible
     * through getPictures(). Passing null resets the field to null.
     */
    public void setPictures(List<PicturesEntity> Pictures) {
        this.Pictures = Pictures;
    }

    /**
     * Getters return the stored value directly, with no defaults substituted. An unset String
     * returns null and an unset int returns 0, so callers cannot tell "not set" from a stored zero
     * on primitive fields.
     */
    public String getAgencyName() {
        return AgencyName;
    }

    public int getID() {
        return ID;
    }

    public int getAgencyID() {
        return AgencyID;
    }

    public String getName() {
        return Name;
    }

    public String getDetail() {
        return Detail;
    }

    public String getCondition() {
        return Condition;
    }

    public Object getConditionAlert() {
        return ConditionAlert;
    }

    public String getReferenceCode() {
        return ReferenceCode;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getStartDate() {
        return StartDate;
    }

    public int getExpireDate() {
        return ExpireDate;
    }

    public String getLocation() {
        return Location;
    }

    public String getWebsite() {
        return Website;
    }

    public int getDiscount() {
        return Discount;
    }

    public Object getOriginalPrice() {
        return OriginalPrice;
    }

    public int getPricePerUnit() {
        return PricePerUnit;
    }

    public int getPointPerUnit() {
        return PointPerUnit;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getRedeemMostPerPerson() {
        return RedeemMostPerPerson;
    }

    public int getPeopleLike() {
        return PeopleLike;
    }

    public int getPeopleDislike() {
        return PeopleDislike;
    }

    public int getItemCountSold() {
        return ItemCountSold;
    }

    /**
     * Boolean fields use an is getter instead of get. For a field such as Under18 this gives
     * isUnder18, while an Is-prefixed field gives a doubled prefix.
     */
    public boolean isUnder18() {
        return Under18;
    }

    public boolean isDelivered() {
        return Delivered;
    }

    public int getStatusID() {
        return StatusID;
    }

    public String getTermsAndConditions() {
        return TermsAndConditions;
    }

    public int getCreateDate() {
        return CreateDate;
    }

    public Object getCreateBy() {
        return CreateBy;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public String getModifyBy() {
        return ModifyBy;
    }

    public int getBuzz() {
        return Buzz;
    }

    public int getScore() {
        return Score;
    }

    public int getType() {
        return Type;
    }

    public Object getTracesJson() {
        return TracesJson;
    }

    public Object getRating() {
        return Rating;
    }

    public String getAgencyAddress() {
        return AgencyAddress;
    }

    public String getAgencyCity() {
        return AgencyCity;
    }

    public String getAgencyCountry() {
        return AgencyCountry;
    }

    public String getAgencyZipCode() {
        return AgencyZipCode;
    }

    public String getAgencyTel() {
        return AgencyTel;
    }

    public String getAgencyWebsite() {
        return AgencyWebsite;
    }

    /**
     * Returns false both when the flag was set to false and when setIsSponsor was never called.
     */
    public boolean isIsSponsor() {
        return IsSponsor;
    }

    public String getSponsorCategoryName() {
        return SponsorCategoryName;
    }

    public int getDayRemain() {
        return DayRemain;
    }

    public int getDayProceed() {
        return DayProceed;
    }

    public Object getSoldOutDate() {
        return SoldOutDate;
    }

    public Object getBidStartPoint() {
        return BidStartPoint;
    }

    public Object getBidStepPoint() {
        return BidStepPoint;
    }

    public Object getBidUsePoint() {
        return BidUsePoint;
    }

    public Object getWinnerUserId() {
        return WinnerUserId;
    }

    public Object getWinnerUserName() {
        return WinnerUserName;
    }

    public Object getFanPageId() {
        return FanPageId;
    }

    public Object getBadgeJson() {
        return BadgeJson;
    }

    public int getNotificationCount() {
        return NotificationCount;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public int getParentCampaignId() {
        return ParentCampaignId;
    }

    public Object getCoolDown() {
        return CoolDown;
    }

    public Object getTimeRounding() {
        return TimeRounding;
    }

    public int getVisibility() {
        return Visibility;
    }

    public Object getUserLevel() {
        return UserLevel;
    }

    public int getSerialCount() {
        return SerialCount;
    }

    public boolean isSpecifyBranch() {
        return SpecifyBranch;
    }

    public String getCaption() {
        return Caption;
    }

    public int getDaysValidAfterExpire() {
        return DaysValidAfterExpire;
    }

    public int getVoucherExpireDate() {
        return VoucherExpireDate;
    }

    public int getRedeemCount() {
        return RedeemCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public Object getNextRedeemDate() {
        return NextRedeemDate;
    }

    public int getLocationAgencyId() {
        return LocationAgencyId;
    }

    public Object getIsLike() {
        return IsLike;
    }

    public boolean isIsSpecificPrintVoucher() {
        return IsSpecificPrintVoucher;
    }

    public boolean isIsSpecificLocation() {
        return IsSpecificLocation;
    }

    public int getMinutesValidAfterUsed() {
        return MinutesValidAfterUsed;
    }

    public Object getHasWinner() {
        return HasWinner;
    }

    public int getRedeemMedia() {
        return RedeemMedia;
    }

    public int getEMSDeliveryCostPerUnit() {
        return EMSDeliveryCostPerUnit;
    }

    public int getRegularDeliveryCostPerUnit() {
        return RegularDeliveryCostPerUnit;
    }

    public Object getBarcode() {
        return Barcode;
    }

    public Object getCustomInput() {
        return CustomInput;
    }

    public boolean isSendNotifications() {
        return SendNotifications;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getCustomCaption() {
        return CustomCaption;
    }

    public String getCustomFacebookMessage() {
        return CustomFacebookMessage;
    }

    public boolean isIsShowNotiNearby() {
        return IsShowNotiNearby;
    }

    public String getExtra() {
        return Extra;
    }

    public String getSerialPrefix() {
        return SerialPrefix;
    }

    public Object getSerialFormat() {
        return SerialFormat;
    }

    public Object getStyleJson() {
        return StyleJson;
    }

    public Object getDeliveryJson() {
        return DeliveryJson;
    }

    public Object getShippingPayment() {
        return ShippingPayment;
    }

    public Object getMasterCampaignId() {
        return MasterCampaignId;
    }

    public Object getShippingBy() {
        return ShippingBy;
    }

    public Object getInterfaceDisplay() {
        return InterfaceDisplay;
    }

    public Object getIsCheckUserCampaignPermission() {
        return IsCheckUserCampaignPermission;
    }

    public Object getPointType() {
        return PointType;
    }

    public Object getRefAISCampaignID() {
        return RefAISCampaignID;
    }

    public Object getRefPTTAgencyID() {
        return RefPTTAgencyID;
    }

    public String getAgencyEmail() {
        return AgencyEmail;
    }

    public String getAgencyFAX() {
        return AgencyFAX;
    }

    public Object getCategoryDashboardSize() {
        return CategoryDashboardSize;
    }

    public int getCategorySequence() {
        return CategorySequence;
    }

    public Object getDefaultPrivilegeMessage() {
        return DefaultPrivilegeMessage;
    }

    public Object getUserVisibility() {
        return UserVisibility;
    }

    public Object getMerchantStatusId() {
        return MerchantStatusId;
    }

    public Object getIsHighlight() {
        return IsHighlight;
    }

    public boolean isIsRequireUniqueSerial() {
        return IsRequireUniqueSerial;
    }

    public Object getHashTagJson() {
        return HashTagJson;
    }

    public boolean isIsSplitPointSystem() {
        return IsSplitPointSystem;
    }

    public Object getCrossAppCampaignId() {
        return CrossAppCampaignId;
    }

    public boolean isHasCrossApp() {
        return HasCrossApp;
    }

    public boolean isIsNotAutoUse() {
        return IsNotAutoUse;
    }

    public int getParentCategoryID() {
        return ParentCategoryID;
    }

    public int getPeopleFavourite() {
        return PeopleFavourite;
    }

    public int getPeopleVote() {
        return PeopleVote;
    }

    public Object getRankLike() {
        return RankLike;
    }

    public Object getRankFavourite() {
        return RankFavourite;
    }

    public Object getRankVote() {
        return RankVote;
    }

    public Object getLatestVoteDate() {
        return LatestVoteDate;
    }

    public int getOtherPointPerUnit() {
        return OtherPointPerUnit;
    }

    public int getRedeemMostPerPersonInPeriod() {
        return RedeemMostPerPersonInPeriod;
    }

    public boolean isSendPullNotifications() {
        return SendPullNotifications;
    }

    public String getNameEN() {
        return NameEN;
    }

    public String getDetailEN() {
        return DetailEN;
    }

    public String getConditionEN() {
        return ConditionEN;
    }

    public boolean isIsImported() {
        return IsImported;
    }

    public String getNameTH() {
        return NameTH;
    }

    public Object getCancelDate() {
        return CancelDate;
    }

    public Object getPointsToBahtVisibility() {
        return PointsToBahtVisibility;
    }

    public Object getBahtToPointsVisibility() {
        return BahtToPointsVisibility;
    }

    public String getNamePointsOnly() {
        return NamePointsOnly;
    }

    public String getDetailPointsOnly() {
        return DetailPointsOnly;
    }

    public String getConditionPointsOnly() {
        return ConditionPointsOnly;
    }

    public String getNamePointsOnlyEN() {
        return NamePointsOnlyEN;
    }

    public String getDetailPointsOnlyEN() {
        return DetailPointsOnlyEN;
    }

    public String getConditionPointsOnlyEN() {
        return ConditionPointsOnlyEN;
    }

    public String getNameBahtOnly() {
        return NameBahtOnly;
    }

    public String getDetailBahtOnly() {
        return DetailBahtOnly;
    }

    public String getConditionBahtOnly() {
        return ConditionBahtOnly;
    }

    public String getNameBahtOnlyEN() {
        return NameBahtOnlyEN;
    }

    public String getDetailBahtOnlyEN() {
        return DetailBahtOnlyEN;
    }

    public String getConditionBahtOnlyEN() {
        return ConditionBahtOnlyEN;
    }

    public boolean isHasSplitProfile() {
        return HasSplitProfile;
    }

    public boolean isIsConditionPass() {
        return IsConditionPass;
    }

    public int getConditionAlertId() {
        return ConditionAlertId;
    }

    /**
     * Reads Qty only; getQuantity reads the separate Quantity field.
     */
    public int getQty() {
        return Qty;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    public boolean isIsRequirePoints() {
        return IsRequirePoints;
    }

    public int getUserRequirePoints() {
        return UserRequirePoints;
    }

    public int getUserPackagePoints() {
        return UserPackagePoints;
    }

    public int getUserPackagePrices() {
        return UserPackagePrices;
    }

    public int getUserSummaryPrices() {
        return UserSummaryPrices;
    }

    /**
     * Returns null until a holder has been set. After setUpdated_points(h), it returns that same h
     * rather than a copy.
     */
    public UpdatedPointsEntity getUpdated_points() {
        return updated_points;
    }

    public Object getUpdated_points_other() {
        return updated_points_other;
    }

    public Object getSubCampaignStyles() {
        return SubCampaignStyles;
    }

    public Object getBadges() {
        return Badges;
    }

    public Object getRedeems() {
        return Redeems;
    }

    public Object getTopVotes() {
        return TopVotes;
    }

    public Object getRelated() {
        return Related;
    }

    public String getAgencyLogoUrl() {
        return AgencyLogoUrl;
    }

    public Object getSubCampaigns() {
        return SubCampaigns;
    }

    public int getUserProfileScore() {
        return UserProfileScore;
    }

    public Object getIsFavourite() {
        return IsFavourite;
    }

    public int getPointPerUnitConvert() {
        return PointPerUnitConvert;
    }

    public Object getPlaces() {
        return Places;
    }

    /**
     * Reads the CategoryId field. getCategoryID earlier reads CategoryID, and the two may return
     * different numbers.
     */
    public int getCategoryId() {
        return CategoryId;
    }

    public int getAgencyId() {
        return AgencyId;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to the returned list
     * alter the data held in this object.
     */
    public List<PicturesEntity> getPictures() {
        return Pictures;
    }

    /**
     * Static nested class, so it can be created without an outer instance. It holds its own two
     * ints and has no link back to the enclosing record.
     */
    public static class UpdatedPointsEntity {

        /**
         * Both values are plain ints, defaulting to 0, and nothing relates time to the outer date
         * fields or converts its unit.
         */
        private int points;
        private int time;

        public void setPoints(int points) {
            this.points = points;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getPoints() {
            return points;
        }

        public int getTime() {
            return time;
        }
    }

    /**
     * Static nested holder for one entry of the Pictures list. Like the outer class, it does not
     * validate anything and stores and returns every value as given.
     */
    public static class PicturesEntity {

        private int ID;
        /**
         * Not checked against the outer record's ID. A picture whose CampaignID differs from the
         * owning record's ID is still accepted into the list.
         */
        private int CampaignID;
        private String Caption;
        /**
         * Only stored. The Pictures list is not sorted by this value, so list order and Sequence
         * order can disagree unless the caller sorts.
         */
        private int Sequence;
        /**
         * Object here, unlike the int Type on the outer class, so reading it needs a cast and a
         * null check.
         */
        private Object Type;
        /**
         * ImageUrl and FullImageUrl are independent strings. Neither is built from the other, and
         * an empty or null value is kept as passed.
         */
        private String ImageUrl;
        private String FullImageUrl;

        /**
         * Assigns directly, like every setter in this holder; there is no uniqueness check among
         * pictures sharing one list.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCampaignID(int CampaignID) {
            this.CampaignID = CampaignID;
        }

        public void setCaption(String Caption) {
            this.Caption = Caption;
        }

        public void setSequence(int Sequence) {
            this.Sequence = Sequence;
        }

        public void setType(Object Type) {
            this.Type = Type;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setFullImageUrl(String FullImageUrl) {
            this.FullImageUrl = FullImageUrl;
        }

        public int getID() {
            return ID;
        }

        public int getCampaignID() {
            return CampaignID;
        }

        public String getCaption() {
            return Caption;
        }

        public int getSequence() {
            return Sequence;
        }

        /**
         * Returns the stored Object or null. It is not converted to the outer class's int Type
         * form.
         */
        public Object getType() {
            return Type;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        /**
         * Returns this picture's own FullImageUrl, which may differ from the outer record's
         * FullImageUrl field.
         */
        public String getFullImageUrl() {
            return FullImageUrl;
        }
    }
}
