/*
 * Holds one purchase record as a flat set of private fields, each read and written only through
 * its own getter and setter. No method touches more than one field. There is no shared state, no
 * validation and no required call order, and values are stored and returned exactly as given.
 * Primitive fields start at 0 or false until set, while String, Long and Object fields start at
 * null, so readers must handle both an unset default and a real value.
 */
package com.pelleren.libs.v2.models;

public class PurchaseModel {
    /**
     * Fields whose names mention a date use several types in this class. They are String here and
     * in ShippingDate, UsedDate and WinningDate, long in VoucherExpireDate, int in ModifyDate and
     * CurrentDate, boxed Long in RedeemDate and Object in ArrangedDate. Nothing converts between
     * them.
     */
    private String InstalledAppDate;
    private String RedeemKey;
    private String ShippedStatus;
    private String StyleType;
    private String ShippingDate;
    private String PointType;
    private String InstallAppIosSchema;
    private String PrivilegeMessage;
    private String ParentCategoryID;
    private String VerifyTypeIos;
    private String PrivilegeMessageFormat;
    private String InstallPackageName;
    private String UsedDate;
    private String StyleSize;
    private String InstallingMessage;
    private String ParcelNo;
    /**
     * Booleans such as this one default to false, so an unset flag reads the same as an explicit
     * false.
     */
    private boolean IsInstalledApp;
    private String VerifyingMessage;
    private String WinningDate;
    private String InterfaceDisplay;
    private String FullImageUrl;
    private String InstallAppUrl;
    private String VerifyTypeAndroid;
    private boolean IsNotAutoUse;
    private boolean IsCampaignTopup;
    /**
     * This field is typed as Object, as are ArrangedDate, BahtToPointsRate, ConvertPrice and
     * ConvertPoint, so any value or null can be stored. Code reading these must check the runtime
     * type before casting, because a wrong cast fails with ClassCastException only at the point of
     * use.
     */
    private Object PointsToBahtRate;
    private Object ArrangedDate;
    private String Barcode;
    /**
     * Kept as a raw int; nothing in this class gives it a range or a meaning.
     */
    private int Type;
    private String AgencyName;
    private String Condition;
    private int CategoryID;
    private boolean HasWinner;
    private boolean IsSpecificPrintVoucher;
    /**
     * Point and price amounts are int except PricePerUnit (float) and Discount (double), so
     * arithmetic that mixes them widens by Java rules. For example, OriginalPrice 100 minus
     * Discount 12.5 yields the double 87.5, not an int.
     */
    private int OtherPointPerUnit;
    private int PointPerUnit;
    private int MinutesValidAfterUsed;
    private int AgencyID;
    private String Name;
    private boolean IsUsed;
    private int ItemNumber;
    private boolean IsWinner;
    /**
     * A float keeps only about seven significant digits, so a price of 12345678.9 is stored as
     * 12345679.0.
     */
    private float PricePerUnit;
    private double Discount;
    private boolean IsShipped;
    /**
     * VoucherExpireDate and ExpireIn are long, while ModifyDate and CurrentDate are int, whose
     * maximum is 2147483647. A larger value must be narrowed by the caller before it can be passed
     * to those two setters.
     */
    private long VoucherExpireDate;
    private Object BahtToPointsRate;
    private boolean Delivered;
    private String Serial;
    private int OriginalPrice;
    private Object ConvertPrice;
    private Object ConvertPoint;
    private long ExpireIn;
    private int ModifyDate;
    private int CurrentDate;
    private int ID;
    private String AdsMessage;
    /**
     * Boxed Long, so unlike the long date fields it can be null rather than 0. Unboxing
     * getRedeemDate() into a long throws NullPointerException when the date was never set.
     */
    private Long RedeemDate;

    private boolean IsConditionPass;
    /**
     * Plain int that defaults to 0; setWalletAmount at the end of the class is its only writer.
     */
    private int WalletAmount;

    /**
     * Like every setter here, this assigns the value as given, with no null or format check, so an
     * empty or null string is stored unchanged.
     */
    public void setUsedDate(String UsedDate) {
        this.UsedDate = UsedDate;
    }

    public void setOriginalPrice(int OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }

    public void setInstallingMessage(String InstallingMessage) {
        this.InstallingMessage = InstallingMessage;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setParcelNo(String ParcelNo) {
        this.ParcelNo = ParcelNo;
    }

    public void setVoucherExpireDate(long VoucherExpireDate) {
        this.VoucherExpireDate = VoucherExpireDate;
    }

    public void setIsCampaignTopup(boolean IsCampaignTopup) {
        this.IsCampaignTopup = IsCampaignTopup;
    }

    public void setShippingDate(String ShippingDate) {
        this.ShippingDate = ShippingDate;
    }

    public void setMinutesValidAfterUsed(int MinutesValidAfterUsed) {
        this.MinutesValidAfterUsed = MinutesValidAfterUsed;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setCurrentDate(int CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setCategoryID(int CategoryID) {
        this.CategoryID = CategoryID;
    }

    public void setVerifyTypeAndroid(String VerifyTypeAndroid) {
        this.VerifyTypeAndroid = VerifyTypeAndroid;
    }

    public void setInterfaceDisplay(String InterfaceDisplay) {
        this.InterfaceDisplay = InterfaceDisplay;
    }

    public void setIsUsed(boolean IsUsed) {
        this.IsUsed = IsUsed;
    }

    public void setInstallPackageName(String InstallPackageName) {
        this.InstallPackageName = InstallPackageName;
    }

    public void setVerifyingMessage(String VerifyingMessage) {
        this.VerifyingMessage = VerifyingMessage;
    }

    public void setIsInstalledApp(boolean IsInstalledApp) {
        this.IsInstalledApp = IsInstalledApp;
    }

    public void setBarcode(String Barcode) {
        this.Barcode = Barcode;
    }

    public void setHasWinner(boolean HasWinner) {
        this.HasWinner = HasWinner;
    }

    public void setIsSpecificPrintVoucher(boolean IsSpecificPrintVoucher) {
        this.IsSpecificPrintVoucher = IsSpecificPrintVoucher;
    }

    public void setVerifyTypeIos(String VerifyTypeIos) {
        this.VerifyTypeIos = VerifyTypeIos;
    }

    public void setIsWinner(boolean IsWinner) {
        this.IsWinner = IsWinner;
    }

    public void setIsConditionPass(boolean IsConditionPass) {
        this.IsConditionPass = IsConditionPass;
    }

    public void setStyleSize(String StyleSize) {
        this.StyleSize = StyleSize;
    }

    public void setParentCategoryID(String ParentCategoryID) {
        this.ParentCategoryID = ParentCategoryID;
    }

    /**
     * Accepts null, which clears the date; getRedeemDate then returns null.
     */
    public void setRedeemDate(Long RedeemDate) {
        this.RedeemDate = RedeemDate;
    }

    public void setInstallAppIosSchema(String InstallAppIosSchema) {
        this.InstallAppIosSchema = InstallAppIosSchema;
    }

    public void setDiscount(double Discount) {
        this.Discount = Discount;
    }

    public void setIsNotAutoUse(boolean IsNotAutoUse) {
        this.IsNotAutoUse = IsNotAutoUse;
    }

    public void setPointPerUnit(int PointPerUnit) {
        this.PointPerUnit = PointPerUnit;
    }

    public void setPrivilegeMessage(String PrivilegeMessage) {
        this.PrivilegeMessage = PrivilegeMessage;
    }

    public void setWinningDate(String WinningDate) {
        this.WinningDate = WinningDate;
    }

    public void setInstalledAppDate(String InstalledAppDate) {
        this.InstalledAppDate = InstalledAppDate;
    }

    public void setRedeemKey(String RedeemKey) {
        this.RedeemKey = RedeemKey;
    }

    public void setItemNumber(int ItemNumber) {
        this.ItemNumber = ItemNumber;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public void setOtherPointPerUnit(int OtherPointPerUnit) {
        this.OtherPointPerUnit = OtherPointPerUnit;
    }

    public void setPricePerUnit(float PricePerUnit) {
        this.PricePerUnit = PricePerUnit;
    }

    public void setAgencyName(String AgencyName) {
        this.AgencyName = AgencyName;
    }

    public void setCondition(String Condition) {
        this.Condition = Condition;
    }

    public void setAgencyID(int AgencyID) {
        this.AgencyID = AgencyID;
    }

    public void setDelivered(boolean Delivered) {
        this.Delivered = Delivered;
    }

    public void setInstallAppUrl(String InstallAppUrl) {
        this.InstallAppUrl = InstallAppUrl;
    }

    public void setStyleType(String StyleType) {
        this.StyleType = StyleType;
    }

    public void setIsShipped(boolean IsShipped) {
        this.IsShipped = IsShipped;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public void setFullImageUrl(String FullImageUrl) {
        this.FullImageUrl = FullImageUrl;
    }

    public void setPointType(String PointType) {
        this.PointType = PointType;
    }

    public void setShippedStatus(String ShippedStatus) {
        this.ShippedStatus = ShippedStatus;
    }

    public void setExpireIn(long ExpireIn) {
        this.ExpireIn = ExpireIn;
    }

    public void setAdsMessage(String AdsMessage) {
        this.AdsMessage = AdsMessage;
    }

    /**
     * Getters return the stored value directly. For String fields that is the same object passed
     * to the setter, or null if none was.
     */
    public String getUsedDate() {
        return UsedDate;
    }

    public int getOriginalPrice() {
        return OriginalPrice;
    }

    public String getInstallingMessage() {
        return InstallingMessage;
    }

    public String getName() {
        return Name;
    }

    public String getParcelNo() {
        return ParcelNo;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit 0. getRedeemDate, by
     * contrast, returns null.
     */
    public long getVoucherExpireDate() {
        return VoucherExpireDate;
    }

    /**
     * Some boolean getters keep the field's Is prefix (isIsCampaignTopup,
     * isIsSpecificPrintVoucher, isIsConditionPass, isIsNotAutoUse) while others drop it (isUsed,
     * isInstalledApp, isWinner, isShipped). Under JavaBeans naming the first kind yields
     * properties such as isCampaignTopup and the second kind yields properties such as used. Tools
     * that map properties by getter name therefore see both styles.
     */
    public boolean isIsCampaignTopup() {
        return IsCampaignTopup;
    }

    public String getShippingDate() {
        return ShippingDate;
    }

    public int getMinutesValidAfterUsed() {
        return MinutesValidAfterUsed;
    }

    public int getID() {
        return ID;
    }

    public int getCurrentDate() {
        return CurrentDate;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getVerifyTypeAndroid() {
        return VerifyTypeAndroid;
    }

    public String getInterfaceDisplay() {
        return InterfaceDisplay;
    }

    /**
     * Reads the field IsUsed. The getter name drops the Is prefix that setIsUsed keeps, so under
     * bean naming the setter maps to isUsed and this getter to used.
     */
    public boolean isUsed() {
        return IsUsed;
    }

    public String getInstallPackageName() {
        return InstallPackageName;
    }

    public String getVerifyingMessage() {
        return VerifyingMessage;
    }

    public boolean isInstalledApp() {
        return IsInstalledApp;
    }

    public String getBarcode() {
        return Barcode;
    }

    public boolean isHasWinner() {
        return HasWinner;
    }

    public boolean isIsSpecificPrintVoucher() {
        return IsSpecificPrintVoucher;
    }

    public String getVerifyTypeIos() {
        return VerifyTypeIos;
    }

    public boolean isWinner() {
        return IsWinner;
    }

    public boolean isIsConditionPass() {
        return IsConditionPass;
    }

    public String getStyleSize() {
        return StyleSize;
    }

    public String getParentCategoryID() {
        return ParentCategoryID;
    }

    public Long getRedeemDate() {
        return RedeemDate;
    }

    public String getInstallAppIosSchema() {
        return InstallAppIosSchema;
    }

    public double getDiscount() {
        return Discount;
    }

    public boolean isIsNotAutoUse() {
        return IsNotAutoUse;
    }

    public int getPointPerUnit() {
        return PointPerUnit;
    }

    public String getPrivilegeMessage() {
        return PrivilegeMessage;
    }

    public String getWinningDate() {
        return WinningDate;
    }

    public String getInstalledAppDate() {
        return InstalledAppDate;
    }

    public String getRedeemKey() {
        return RedeemKey;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public int getOtherPointPerUnit() {
        return OtherPointPerUnit;
    }

    /**
     * Returns the float exactly as stored; any rounding already happened when the value became a
     * float before setPricePerUnit.
     */
    public float getPricePerUnit() {
        return PricePerUnit;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public String getCondition() {
        return Condition;
    }

    public int getAgencyID() {
        return AgencyID;
    }

    public boolean isDelivered() {
        return Delivered;
    }

    public String getInstallAppUrl() {
        return InstallAppUrl;
    }

    public String getStyleType() {
        return StyleType;
    }

    public boolean isShipped() {
        return IsShipped;
    }

    public int getType() {
        return Type;
    }

    public String getSerial() {
        return Serial;
    }

    public String getFullImageUrl() {
        return FullImageUrl;
    }

    public String getPointType() {
        return PointType;
    }

    public String getShippedStatus() {
        return ShippedStatus;
    }

    public long getExpireIn() {
        return ExpireIn;
    }

    public String getAdsMessage() {
        return AdsMessage;
    }

    /**
     * The Object setters accept any type, so a String, a Number or null is stored without
     * conversion. The matching getters below return it as Object.
     */
    public void setConvertPrice(Object ConvertPrice) {
        this.ConvertPrice = ConvertPrice;
    }

    public void setConvertPoint(Object ConvertPoint) {
        this.ConvertPoint = ConvertPoint;
    }

    public void setPointsToBahtRate(Object PointsToBahtRate) {
        this.PointsToBahtRate = PointsToBahtRate;
    }

    public void setBahtToPointsRate(Object BahtToPointsRate) {
        this.BahtToPointsRate = BahtToPointsRate;
    }

    public void setArrangedDate(Object ArrangedDate) {
        this.ArrangedDate = ArrangedDate;
    }

    public void setPrivilegeMessageFormat(String PrivilegeMessageFormat) {
        this.PrivilegeMessageFormat = PrivilegeMessageFormat;
    }

    /**
     * Returns the stored reference unchanged, so callers decide the type, for example with
     * instanceof Number before reading a numeric value.
     */
    public Object getConvertPrice() {
        return ConvertPrice;
    }

    public Object getConvertPoint() {
        return ConvertPoint;
    }

    /**
     * Works the same way as getConvertPrice; a value set as a String is returned as a String.
     */
    public Object getPointsToBahtRate() {
        return PointsToBahtRate;
    }

    public Object getBahtToPointsRate() {
        return BahtToPointsRate;
    }

    public Object getArrangedDate() {
        return ArrangedDate;
    }

    public String getPrivilegeMessageFormat() {
        return PrivilegeMessageFormat;
    }

    /**
     * Returns 0 until setWalletAmount is called.
     */
    public int getWalletAmount() {
        return WalletAmount;
    }

    /**
     * The parameter name is lower-case, so the assignment reaches the field WalletAmount without a
     * this prefix.
     */
    public void setWalletAmount(int walletAmount) {
        WalletAmount = walletAmount;
    }
}
