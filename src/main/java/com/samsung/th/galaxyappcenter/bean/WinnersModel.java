/*
 * Plain data holder for one campaign entry with forty-two private fields. Each field is reachable
 * only through a setter that stores its argument unchanged and a getter that returns it unchanged.
 * There is only the default constructor and no parsing, so every field starts null, 0 or false
 * until a caller sets it, and nothing checks ranges or links between fields. Setters come first,
 * in the order the fields are declared, and the getters follow in that same order.
 */
package com.samsung.th.galaxyappcenter.bean;

public class WinnersModel {
    /**
     * Most IDs are int, but CrossAppCampaignId, MasterCampaignId and ParentCategoryId are String,
     * so code comparing IDs across these fields has to convert one side.
     */
    private int CategoryId;
    private String CrossAppCampaignId;
    private int Discount;
    private int OriginalPrice;
    private int AgencyId;
    /**
     * ExpireDate, ModifyDate and CurrentDate are int, which caps each at 2,147,483,647 in whatever
     * unit the caller uses. A count of milliseconds since 1970 for any present-day moment is far
     * larger and would not fit.
     */
    private int ExpireDate;
    private int CategorySequence;
    /**
     * UserLevel, Rating, RankVote, NextRedeemDate, RedeemCount and IsCheckUserCampaignPermission
     * are kept as text, so any parsing into numbers, dates or flags happens outside this class.
     * Each getter returns null if its setter was never called.
     */
    private String UserLevel;
    private int PointPerUnit;
    private String Rating;
    private int RedeemMedia;
    /**
     * TracesJson and Extra are opaque strings here, since nothing in this class parses or
     * validates them.
     */
    private String TracesJson;
    private String RankVote;
    private int DayRemain;
    private String Website;
    /**
     * IsSponsor, HasCrossApp and IsConditionPass are the only boolean fields. Each defaults to
     * false, so an unset flag cannot be told apart from one set to false.
     */
    private boolean IsSponsor;
    private String Name;
    private int Like;
    private int ModifyDate;
    private int Qty;
    private boolean HasCrossApp;
    private int OtherPointPerUnit;
    private int ID;
    private int PricePerUnit;
    private String MasterCampaignId;
    private String ParentCategoryId;
    private int CurrentDate;
    private String AgencyName;
    private int Vote;
    private String IsCheckUserCampaignPermission;
    private String UserVisibility;
    private String NextRedeemDate;
    private String Caption;
    private int Type;
    private String FullImageUrl;
    private String Extra;
    private String RedeemCount;
    private int DayProceed;
    private int RedeemMostPerPerson;
    private String PointType;
    private String CategoryName;
    private boolean IsConditionPass;

    /**
     * Each setter stores its argument as given, including null for the String fields, and returns
     * void, so calls cannot be chained.
     */
    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setCrossAppCampaignId(String CrossAppCampaignId) {
        this.CrossAppCampaignId = CrossAppCampaignId;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public void setOriginalPrice(int OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public void setAgencyId(int AgencyId) {
        this.AgencyId = AgencyId;
    }

    public void setExpireDate(int ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public void setCategorySequence(int CategorySequence) {
        this.CategorySequence = CategorySequence;
    }

    public void setUserLevel(String UserLevel) {
        this.UserLevel = UserLevel;
    }

    public void setPointPerUnit(int PointPerUnit) {
        this.PointPerUnit = PointPerUnit;
    }

    public void setRating(String Rating) {
        this.Rating = Rating;
    }

    public void setRedeemMedia(int RedeemMedia) {
        this.RedeemMedia = RedeemMedia;
    }

    public void setTracesJson(String TracesJson) {
        this.TracesJson = TracesJson;
    }

    public void setRankVote(String RankVote) {
        this.RankVote = RankVote;
    }

    public void setDayRemain(int DayRemain) {
        this.DayRemain = DayRemain;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    /**
     * Setters for boolean fields keep the set prefix with the full field name, which gives names
     * such as setIsSponsor.
     */
    public void setIsSponsor(boolean IsSponsor) {
        this.IsSponsor = IsSponsor;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setLike(int Like) {
        this.Like = Like;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public void setQty(int Qty) {
        this.Qty = Qty;
    }

    public void setHasCrossApp(boolean HasCrossApp) {
        this.HasCrossApp = HasCrossApp;
    }

    public void setOtherPointPerUnit(int OtherPointPerUnit) {
        this.OtherPointPerUnit = OtherPointPerUnit;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setPricePerUnit(int PricePerUnit) {
        this.PricePerUnit = PricePerUnit;
    }

    public void setMasterCampaignId(String MasterCampaignId) {
        this.MasterCampaignId = MasterCampaignId;
    }

    public void setParentCategoryId(String ParentCategoryId) {
        this.ParentCategoryId = ParentCategoryId;
    }

    public void setCurrentDate(int CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setAgencyName(String AgencyName) {
        this.AgencyName = AgencyName;
    }

    public void setVote(int Vote) {
        this.Vote = Vote;
    }

    public void setIsCheckUserCampaignPermission(String IsCheckUserCampaignPermission) {
        this.IsCheckUserCampaignPermission = IsCheckUserCampaignPermission;
    }

    public void setUserVisibility(String UserVisibility) {
        this.UserVisibility = UserVisibility;
    }

    public void setNextRedeemDate(String NextRedeemDate) {
        this.NextRedeemDate = NextRedeemDate;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setFullImageUrl(String FullImageUrl) {
        this.FullImageUrl = FullImageUrl;
    }

    public void setExtra(String Extra) {
        this.Extra = Extra;
    }

    public void setRedeemCount(String RedeemCount) {
        this.RedeemCount = RedeemCount;
    }

    public void setDayProceed(int DayProceed) {
        this.DayProceed = DayProceed;
    }

    public void setRedeemMostPerPerson(int RedeemMostPerPerson) {
        this.RedeemMostPerPerson = RedeemMostPerPerson;
    }

    public void setPointType(String PointType) {
        this.PointType = PointType;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public void setIsConditionPass(boolean IsConditionPass) {
        this.IsConditionPass = IsConditionPass;
    }

    /**
     * Getters return the stored value directly. For String fields the caller gets the same
     * reference the setter stored, and it cannot be altered through that reference because String
     * is immutable.
     */
    public int getCategoryId() {
        return CategoryId;
    }

    public String getCrossAppCampaignId() {
        return CrossAppCampaignId;
    }

    public int getDiscount() {
        return Discount;
    }

    public int getOriginalPrice() {
        return OriginalPrice;
    }

    public int getAgencyId() {
        return AgencyId;
    }

    public int getExpireDate() {
        return ExpireDate;
    }

    public int getCategorySequence() {
        return CategorySequence;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public int getPointPerUnit() {
        return PointPerUnit;
    }

    public String getRating() {
        return Rating;
    }

    public int getRedeemMedia() {
        return RedeemMedia;
    }

    public String getTracesJson() {
        return TracesJson;
    }

    public String getRankVote() {
        return RankVote;
    }

    public int getDayRemain() {
        return DayRemain;
    }

    public String getWebsite() {
        return Website;
    }

    /**
     * Boolean getters put the is prefix before the full field name, which gives isIsSponsor. The
     * java.beans Introspector reads this pair as a property named isSponsor, not IsSponsor.
     */
    public boolean isIsSponsor() {
        return IsSponsor;
    }

    public String getName() {
        return Name;
    }

    public int getLike() {
        return Like;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public int getQty() {
        return Qty;
    }

    public boolean isHasCrossApp() {
        return HasCrossApp;
    }

    public int getOtherPointPerUnit() {
        return OtherPointPerUnit;
    }

    /**
     * Under Introspector rules getID and setID form a property named ID, because a name whose
     * first two letters are capitals is not decapitalized.
     */
    public int getID() {
        return ID;
    }

    public int getPricePerUnit() {
        return PricePerUnit;
    }

    public String getMasterCampaignId() {
        return MasterCampaignId;
    }

    public String getParentCategoryId() {
        return ParentCategoryId;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public int getVote() {
        return Vote;
    }

    public String getIsCheckUserCampaignPermission() {
        return IsCheckUserCampaignPermission;
    }

    public String getUserVisibility() {
        return UserVisibility;
    }

    public String getNextRedeemDate() {
        return NextRedeemDate;
    }

    public String getCaption() {
        return Caption;
    }

    public int getType() {
        return Type;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    public String getExtra() {
        return Extra;
    }

    public String getRedeemCount() {
        return RedeemCount;
    }

    public int getDayProceed() {
        return DayProceed;
    }

    public int getRedeemMostPerPerson() {
        return RedeemMostPerPerson;
    }

    public String getPointType() {
        return PointType;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    /**
     * Getters mirror setters one for one, so a new field needs both a setter and a getter to keep
     * every field reachable.
     */
    public boolean isIsConditionPass() {
        return IsConditionPass;
    }
}
