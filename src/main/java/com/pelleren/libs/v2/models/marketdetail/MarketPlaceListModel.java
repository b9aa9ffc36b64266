/*
 * Carries one list entry made of many identity, pricing, redemption, category and vote fields,
 * plus two extra flags, header and footer. Every data field is package-private, with no
 * serialization annotations, so classes in this package can read a field directly and skip the
 * getter's handling of unset values. Each field has a plain setter and getter. Only getPointType
 * and getWebsite change what they return: they give an empty string instead of null. The other
 * String getters can return null. Unset numbers stay 0 and unset booleans stay false.
 */
package com.pelleren.libs.v2.models.marketdetail;

public class MarketPlaceListModel {
    /**
     * The field names start with a capital letter, and each setter and getter names its field
     * exactly, so a rename must change all three places. The type of each field decides what its
     * getter returns: for example, ExpireDate is a float while ModifyDate and CurrentDate are
     * ints.
     */
    String ID;
    String Name;
    int AgencyId;
    String AgencyName;
    boolean IsConditionPass;
    int DayProceed;
    int DayRemain;
    double Qty;
    double RedeemMostPerPerson;
    boolean RedeemCount;
    int CurrentDate;
    boolean NextRedeemDate;
    boolean TracesJson;
    boolean Rating;
    boolean UserLevel;
    boolean UserVisibility;
    double PointPerUnit;
    double PricePerUnit;
    double Discount;
    int ModifyDate;
    String Type;
    String Caption;
    int RedeemMedia;
    boolean IsSponsor;
    String FullImageUrl;
    float ExpireDate;
    String Extra;
    double OriginalPrice;
    boolean IsCheckUserCampaignPermission;
    String PointType;
    boolean CrossAppCampaignId;
    boolean HasCrossApp;
    int CategoryId;
    String CategoryName;
    int CategorySequence;
    boolean ParentCategoryId;
    boolean MasterCampaignId;
    String RankVote;
    int Vote;
    int Like;
    double OtherPointPerUnit;
    String Website;

    /**
     * Reports the header flag, which the data setters never touch and which changes only through
     * setHeader.
     */
    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Starts as false, so a new entry is a plain item until setHeader(true) is called. The
     * explicit initializer gives the same value as the Java default.
     */
    boolean header = false;

    /**
     * Works like isHeader, but for the footer flag. Both flags can be true at the same time,
     * because nothing in this class keeps them apart.
     */
    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    /**
     * Starts as false, the same as header. The two flags are independent fields.
     */
    boolean footer = false;

    /**
     * The setters store their argument without checking it, so null strings, negative counts and
     * zero prices are all kept as given.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAgencyId(int AgencyId) {
        this.AgencyId = AgencyId;
    }

    public void setAgencyName(String AgencyName) {
        this.AgencyName = AgencyName;
    }

    public void setIsConditionPass(boolean IsConditionPass) {
        this.IsConditionPass = IsConditionPass;
    }

    public void setDayProceed(int DayProceed) {
        this.DayProceed = DayProceed;
    }

    public void setDayRemain(int DayRemain) {
        this.DayRemain = DayRemain;
    }

    public void setQty(double Qty) {
        this.Qty = Qty;
    }

    public void setRedeemMostPerPerson(double RedeemMostPerPerson) {
        this.RedeemMostPerPerson = RedeemMostPerPerson;
    }

    public void setRedeemCount(boolean RedeemCount) {
        this.RedeemCount = RedeemCount;
    }

    public void setCurrentDate(int CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setNextRedeemDate(boolean NextRedeemDate) {
        this.NextRedeemDate = NextRedeemDate;
    }

    public void setTracesJson(boolean TracesJson) {
        this.TracesJson = TracesJson;
    }

    public void setRating(boolean Rating) {
        this.Rating = Rating;
    }

    public void setUserLevel(boolean UserLevel) {
        this.UserLevel = UserLevel;
    }

    public void setUserVisibility(boolean UserVisibility) {
        this.UserVisibility = UserVisibility;
    }

    public void setPointPerUnit(double PointPerUnit) {
        this.PointPerUnit = PointPerUnit;
    }

    public void setPricePerUnit(double PricePerUnit) {
        this.PricePerUnit = PricePerUnit;
    }

    public void setDiscount(double Discount) {
        this.Discount = Discount;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public void setRedeemMedia(int RedeemMedia) {
        this.RedeemMedia = RedeemMedia;
    }

    public void setIsSponsor(boolean IsSponsor) {
        this.IsSponsor = IsSponsor;
    }

    public void setFullImageUrl(String FullImageUrl) {
        this.FullImageUrl = FullImageUrl;
    }

    public void setExpireDate(float ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public void setExtra(String Extra) {
        this.Extra = Extra;
    }

    public void setOriginalPrice(double OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public void setIsCheckUserCampaignPermission(boolean IsCheckUserCampaignPermission) {
        this.IsCheckUserCampaignPermission = IsCheckUserCampaignPermission;
    }

    public void setPointType(String PointType) {
        this.PointType = PointType;
    }

    public void setCrossAppCampaignId(boolean CrossAppCampaignId) {
        this.CrossAppCampaignId = CrossAppCampaignId;
    }

    public void setHasCrossApp(boolean HasCrossApp) {
        this.HasCrossApp = HasCrossApp;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public void setCategorySequence(int CategorySequence) {
        this.CategorySequence = CategorySequence;
    }

    public void setParentCategoryId(boolean ParentCategoryId) {
        this.ParentCategoryId = ParentCategoryId;
    }

    public void setMasterCampaignId(boolean MasterCampaignId) {
        this.MasterCampaignId = MasterCampaignId;
    }

    public void setRankVote(String RankVote) {
        this.RankVote = RankVote;
    }

    public void setVote(int Vote) {
        this.Vote = Vote;
    }

    public void setLike(int Like) {
        this.Like = Like;
    }

    public void setOtherPointPerUnit(double OtherPointPerUnit) {
        this.OtherPointPerUnit = OtherPointPerUnit;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    /**
     * Unlike the two flags above, the getters for boolean fields use the get prefix (for example,
     * getIsConditionPass), not the is prefix. Code or tools that expect the is prefix will not
     * find them.
     */
    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public int getAgencyId() {
        return AgencyId;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    /**
     * Returns false both when the value was set to false and when it was never set, so a caller
     * can't tell these two cases apart.
     */
    public boolean getIsConditionPass() {
        return IsConditionPass;
    }

    public int getDayProceed() {
        return DayProceed;
    }

    public int getDayRemain() {
        return DayRemain;
    }

    public double getQty() {
        return Qty;
    }

    public double getRedeemMostPerPerson() {
        return RedeemMostPerPerson;
    }

    public boolean getRedeemCount() {
        return RedeemCount;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public boolean getNextRedeemDate() {
        return NextRedeemDate;
    }

    public boolean getTracesJson() {
        return TracesJson;
    }

    public boolean getRating() {
        return Rating;
    }

    public boolean getUserLevel() {
        return UserLevel;
    }

    public boolean getUserVisibility() {
        return UserVisibility;
    }

    public double getPointPerUnit() {
        return PointPerUnit;
    }

    public double getPricePerUnit() {
        return PricePerUnit;
    }

    public double getDiscount() {
        return Discount;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public String getType() {
        return Type;
    }

    public String getCaption() {
        return Caption;
    }

    public int getRedeemMedia() {
        return RedeemMedia;
    }

    public boolean getIsSponsor() {
        return IsSponsor;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    /**
     * Returns a float. Passing an int or long to setExpireDate widens it to float, which can lose
     * precision for large whole numbers.
     */
    public float getExpireDate() {
        return ExpireDate;
    }

    public String getExtra() {
        return Extra;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public boolean getIsCheckUserCampaignPermission() {
        return IsCheckUserCampaignPermission;
    }

    /**
     * Never returns null: if PointType was never set or was set to null, this returns "". Callers
     * can compare or concatenate the result without a null check. Code in this package that reads
     * the field directly can still see null.
     */
    public String getPointType() {
        return PointType != null ? PointType : "";
    }

    public boolean getCrossAppCampaignId() {
        return CrossAppCampaignId;
    }

    public boolean getHasCrossApp() {
        return HasCrossApp;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getCategorySequence() {
        return CategorySequence;
    }

    public boolean getParentCategoryId() {
        return ParentCategoryId;
    }

    public boolean getMasterCampaignId() {
        return MasterCampaignId;
    }

    public String getRankVote() {
        return RankVote;
    }

    public int getVote() {
        return Vote;
    }

    public int getLike() {
        return Like;
    }

    public double getOtherPointPerUnit() {
        return OtherPointPerUnit;
    }

    /**
     * Uses the same null-to-empty rule as getPointType, so an entry with no Website yields "" and
     * not null.
     */
    public String getWebsite() {
        return Website != null ? Website : "";
    }
}
