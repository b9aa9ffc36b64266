/*
 * Holds one flat record of 53 private fields as a mutable bean. Each field has a public getter and
 * setter that read or assign it directly, with no validation, conversion or derived value in
 * between. Nothing is computed inside the class, so related values such as ExpireIn,
 * VoucherExpireDate and CurrentDate, or the shipping and winner flags, stay whatever a caller last
 * set, even when they disagree with each other. Instances share no static state and the setters
 * can be called in any order. A field never set reads as 0, false or null.
 */
package com.samsung.th.galaxyappcenter.models;

public class InstallAppModel {
    /**
     * ID and the other int and long fields start at 0, so a 0 read back cannot be told apart from
     * a value that was never set. Callers that need that distinction must track it themselves.
     */
    private int ID;
    private int ItemNumber;
    private String RedeemKey;
    private String Name;
    private int AgencyID;
    private String AgencyName;
    private int Type;
    /**
     * The date-like fields use several numeric types: int here and for VoucherExpireDate,
     * CurrentDate and ModifyDate, long for UsedDate and InstalledAppDate, and float for
     * ShippingDate and WinningDate. Comparing them widens both sides to the larger type, for
     * example int to long.
     */
    private int RedeemDate;
    private boolean IsUsed;
    private long UsedDate;
    private int VoucherExpireDate;
    private int CurrentDate;
    /**
     * ExpireIn is stored as given and is not derived from VoucherExpireDate or CurrentDate.
     * Changing either of those does not update it.
     */
    private long ExpireIn;
    private boolean Delivered;
    private boolean IsShipped;
    private String ShippedStatus;
    /**
     * A float keeps 24 bits of significand, so not every integer above 16,777,216 can be stored
     * exactly. For example, a long 16,777,217 passed to setShippingDate converts silently and
     * reads back as 16,777,216. The same holds for WinningDate.
     */
    private float ShippingDate;
    private boolean IsWinner;
    private float WinningDate;
    private boolean HasWinner;
    private String PrivilegeMessage;
    private boolean IsSpecificPrintVoucher;
    private boolean IsConditionPass;
    private int ModifyDate;
    private String Serial;
    private String Condition;
    private String FullImageUrl;
    private String Barcode;
    private String ParcelNo;
    private int PointPerUnit;
    private boolean IsInstalledApp;
    private long InstalledAppDate;
    private String InstallAppUrl;
    private String AdsMessage;
    /**
     * Typed as Object, like StyleSize, InterfaceDisplay, PointType, OriginalPrice and
     * ParentCategoryID. The class places no limit on what is stored here, so readers must check
     * the runtime type with instanceof before casting, and must expect null until it is set.
     */
    private Object StyleType;
    private Object StyleSize;
    private String InstallPackageName;
    private int MinutesValidAfterUsed;
    /**
     * Discount is a double, while PricePerUnit, PointPerUnit and OtherPointPerUnit are ints. Any
     * arithmetic mixing them is promoted to double, so results need an explicit cast to go back
     * into an int field.
     */
    private double Discount;
    private String InstallAppIosSchema;
    private String VerifyTypeIos;
    private String VerifyTypeAndroid;
    private String InstallingMessage;
    private String VerifyingMessage;
    private Object InterfaceDisplay;
    private Object PointType;
    private int PricePerUnit;
    private Object OriginalPrice;
    private boolean IsNotAutoUse;
    private boolean IsCampaignTopup;
    private int OtherPointPerUnit;
    private int CategoryID;
    private Object ParentCategoryID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(int itemNumber) {
        ItemNumber = itemNumber;
    }

    public String getRedeemKey() {
        return RedeemKey;
    }

    public void setRedeemKey(String redeemKey) {
        RedeemKey = redeemKey;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getAgencyID() {
        return AgencyID;
    }

    public void setAgencyID(int agencyID) {
        AgencyID = agencyID;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getRedeemDate() {
        return RedeemDate;
    }

    public void setRedeemDate(int redeemDate) {
        RedeemDate = redeemDate;
    }

    public boolean isUsed() {
        return IsUsed;
    }

    /**
     * Like every setter here, it assigns the argument unchanged. There is no range, null or
     * consistency check, for example against UsedDate.
     */
    public void setIsUsed(boolean isUsed) {
        IsUsed = isUsed;
    }

    public long getUsedDate() {
        return UsedDate;
    }

    /**
     * A long parameter, unlike setRedeemDate's int. Values above 2,147,483,647 fit here but would
     * need a narrowing cast to reach the int date fields.
     */
    public void setUsedDate(long usedDate) {
        UsedDate = usedDate;
    }

    public int getVoucherExpireDate() {
        return VoucherExpireDate;
    }

    public void setVoucherExpireDate(int voucherExpireDate) {
        VoucherExpireDate = voucherExpireDate;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(int currentDate) {
        CurrentDate = currentDate;
    }

    public long getExpireIn() {
        return ExpireIn;
    }

    public void setExpireIn(long expireIn) {
        ExpireIn = expireIn;
    }

    public boolean isDelivered() {
        return Delivered;
    }

    public void setDelivered(boolean delivered) {
        Delivered = delivered;
    }

    public boolean isShipped() {
        return IsShipped;
    }

    public void setIsShipped(boolean isShipped) {
        IsShipped = isShipped;
    }

    public float getShippingDate() {
        return ShippingDate;
    }

    /**
     * Accepts int and long arguments through implicit widening to float, which is where low digits
     * can be lost.
     */
    public void setShippingDate(float shippingDate) {
        ShippingDate = shippingDate;
    }

    public boolean isWinner() {
        return IsWinner;
    }

    public void setIsWinner(boolean isWinner) {
        IsWinner = isWinner;
    }

    public float getWinningDate() {
        return WinningDate;
    }

    public void setWinningDate(float winningDate) {
        WinningDate = winningDate;
    }

    public boolean isHasWinner() {
        return HasWinner;
    }

    public void setHasWinner(boolean hasWinner) {
        HasWinner = hasWinner;
    }

    public String getPrivilegeMessage() {
        return PrivilegeMessage;
    }

    public void setPrivilegeMessage(String privilegeMessage) {
        PrivilegeMessage = privilegeMessage;
    }

    public boolean isSpecificPrintVoucher() {
        return IsSpecificPrintVoucher;
    }

    public void setIsSpecificPrintVoucher(boolean isSpecificPrintVoucher) {
        IsSpecificPrintVoucher = isSpecificPrintVoucher;
    }

    public boolean isConditionPass() {
        return IsConditionPass;
    }

    public void setIsConditionPass(boolean isConditionPass) {
        IsConditionPass = isConditionPass;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(int modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        FullImageUrl = fullImageUrl;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getParcelNo() {
        return ParcelNo;
    }

    public void setParcelNo(String parcelNo) {
        ParcelNo = parcelNo;
    }

    public int getPointPerUnit() {
        return PointPerUnit;
    }

    public void setPointPerUnit(int pointPerUnit) {
        PointPerUnit = pointPerUnit;
    }

    public boolean isInstalledApp() {
        return IsInstalledApp;
    }

    public void setIsInstalledApp(boolean isInstalledApp) {
        IsInstalledApp = isInstalledApp;
    }

    public long getInstalledAppDate() {
        return InstalledAppDate;
    }

    public void setInstalledAppDate(long installedAppDate) {
        InstalledAppDate = installedAppDate;
    }

    public String getInstallAppUrl() {
        return InstallAppUrl;
    }

    public void setInstallAppUrl(String installAppUrl) {
        InstallAppUrl = installAppUrl;
    }

    public String getAdsMessage() {
        return AdsMessage;
    }

    public void setAdsMessage(String adsMessage) {
        AdsMessage = adsMessage;
    }

    /**
     * Returns the same reference that was set, not a copy. A mutable object stored here is shared
     * between the setter's caller and every reader.
     */
    public Object getStyleType() {
        return StyleType;
    }

    /**
     * Accepts any object, including null. The declared type gives readers no guarantee about what
     * they will get back.
     */
    public void setStyleType(Object styleType) {
        StyleType = styleType;
    }

    public Object getStyleSize() {
        return StyleSize;
    }

    public void setStyleSize(Object styleSize) {
        StyleSize = styleSize;
    }

    public String getInstallPackageName() {
        return InstallPackageName;
    }

    public void setInstallPackageName(String installPackageName) {
        InstallPackageName = installPackageName;
    }

    public int getMinutesValidAfterUsed() {
        return MinutesValidAfterUsed;
    }

    public void setMinutesValidAfterUsed(int minutesValidAfterUsed) {
        MinutesValidAfterUsed = minutesValidAfterUsed;
    }

    public double getDiscount() {
        return Discount;
    }

    /**
     * Stores the double exactly as given. Nothing limits it to a range or ties it to PricePerUnit
     * or OriginalPrice.
     */
    public void setDiscount(double discount) {
        Discount = discount;
    }

    public String getInstallAppIosSchema() {
        return InstallAppIosSchema;
    }

    public void setInstallAppIosSchema(String installAppIosSchema) {
        InstallAppIosSchema = installAppIosSchema;
    }

    public String getVerifyTypeIos() {
        return VerifyTypeIos;
    }

    public void setVerifyTypeIos(String verifyTypeIos) {
        VerifyTypeIos = verifyTypeIos;
    }

    public String getVerifyTypeAndroid() {
        return VerifyTypeAndroid;
    }

    public void setVerifyTypeAndroid(String verifyTypeAndroid) {
        VerifyTypeAndroid = verifyTypeAndroid;
    }

    public String getInstallingMessage() {
        return InstallingMessage;
    }

    public void setInstallingMessage(String installingMessage) {
        InstallingMessage = installingMessage;
    }

    public String getVerifyingMessage() {
        return VerifyingMessage;
    }

    public void setVerifyingMessage(String verifyingMessage) {
        VerifyingMessage = verifyingMessage;
    }

    public Object getInterfaceDisplay() {
        return InterfaceDisplay;
    }

    public void setInterfaceDisplay(Object interfaceDisplay) {
        InterfaceDisplay = interfaceDisplay;
    }

    public Object getPointType() {
        return PointType;
    }

    public void setPointType(Object pointType) {
        PointType = pointType;
    }

    public int getPricePerUnit() {
        return PricePerUnit;
    }

    public void setPricePerUnit(int pricePerUnit) {
        PricePerUnit = pricePerUnit;
    }

    /**
     * OriginalPrice is an Object, while PricePerUnit is an int. Comparing the two needs a cast or
     * conversion of this value first.
     */
    public Object getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(Object originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getShippedStatus() {
        return ShippedStatus;
    }

    public void setShippedStatus(String shippedStatus) {
        ShippedStatus = shippedStatus;
    }

    public boolean isCampaignTopup() {
        return IsCampaignTopup;
    }

    public void setIsCampaignTopup(boolean isCampaignTopup) {
        IsCampaignTopup = isCampaignTopup;
    }

    public boolean isNotAutoUse() {
        return IsNotAutoUse;
    }

    public void setIsNotAutoUse(boolean isNotAutoUse) {
        IsNotAutoUse = isNotAutoUse;
    }

    public int getOtherPointPerUnit() {
        return OtherPointPerUnit;
    }

    public void setOtherPointPerUnit(int otherPointPerUnit) {
        OtherPointPerUnit = otherPointPerUnit;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    /**
     * CategoryID is an int, but this is an Object. Matching a parent to a category therefore needs
     * a cast or an equals call, because == on the Object side compares references.
     */
    public Object getParentCategoryID() {
        return ParentCategoryID;
    }

    public void setParentCategoryID(Object parentCategoryID) {
        ParentCategoryID = parentCategoryID;
    }
}
