/*
 * Carries a user's profile as plain mutable state: identity and name fields, a postal address, a
 * separate shipping address, card and membership values, preference flags, and an UpdatedPoints
 * record. Each member is a private field with a getter and setter that store and return the value
 * exactly as given. No method validates, defaults or links one field to another, so callers decide
 * which combinations are consistent.
 */
package com.samsung.th.galaxyappcenter.models.profile;

/**
 * Field names keep their capitalised and underscored spelling. If a field-based JSON mapper such
 * as Gson, which the app uses for other models, fills this class, incoming keys must match these
 * names exactly, so renaming a field changes which key it reads.
 */
public class ProfileModel {

    private String UserId;
    /**
     * Name is stored apart from FirstName, LastName and DisplayName; setting one never updates the
     * others, so a screen has to choose which to show.
     */
    private String Name;
    private String FirstName;
    private String LastName;
    /**
     * The shipping names are independent of FirstName and LastName; no setter copies between them,
     * so an unset shipping name stays null even when the main name is filled.
     */
    private String ShippingFirstName;
    private String ShippingLastName;
    private String Gender;
    /**
     * BirthDate and Age are separate ints that read 0 until set; Age is not computed from
     * BirthDate, so changing one leaves the other as it was.
     */
    private int BirthDate;
    private int Age;
    /**
     * Address is a String, while the region codes beside it are typed Object, so a reader must
     * check the runtime type before casting them.
     */
    private String Address;
    /**
     * Object fields accept any value, including null. Under Gson an untyped field receives a
     * Double for a JSON number, a String for text and a map for an object, so casting such a value
     * to Integer throws.
     */
    private Object SubDistrictCode;
    private Object DistrictCode;
    private Object ProvinceCode;
    /**
     * Zipcode is a String while ShippingZipcode is an Object, so the two postal codes can hold
     * different types and need separate handling.
     */
    private String Zipcode;
    private String Contact_Number;
    private String Email;
    /**
     * Boolean flags read false until set; their getters use the is prefix of the JavaBeans
     * convention for booleans.
     */
    private boolean NotificationEnable;
    private boolean PostToFacebook;
    /**
     * Inside this class the simple name Locale resolves to this int field rather than to
     * java.util.Locale, so code here that needs the library class must write its fully qualified
     * name.
     */
    private int Locale;
    /**
     * No setter in this class touches ModifyDate, so it changes only when setModifyDate is called
     * explicitly.
     */
    private int ModifyDate;
    /**
     * The card values are five separate Object fields; no method combines them or checks that all
     * are present, so callers must expect a partly filled set.
     */
    private Object CreditCardHolder;
    private Object CreditCardNo;
    private Object CreditCardType;
    private Object CreditCardExpireMonth;
    private Object CreditCardExpireYear;
    private Object ExtensionJsonProperty;
    private String NationalIdCard;
    private Object MembershipId;
    private Object MembershipUserName;
    /**
     * LoginType, UserType and UserTypeName are free-form strings; nothing here ties UserTypeName
     * to the value in UserType.
     */
    private String LoginType;
    private String DisplayName;
    private Object PlayboyCampaignId;
    private String UserType;
    private String UserTypeName;
    /**
     * OtherUserId is independent of UserId; neither is required to be set, and nothing compares
     * them.
     */
    private String OtherUserId;
    /**
     * CategoryConfig is held as a raw String; this class does not parse or check its contents.
     */
    private String CategoryConfig;
    private Object ShippingAddress;
    private Object ShippingSubDistrictCode;
    private Object ShippingSubDistrictName;
    private Object ShippingDistrictCode;
    private Object ShippingDistrictName;
    private Object ShippingProvinceCode;
    private Object ShippingProvinceName;
    private Object ShippingZipcode;
    private Object PhonePurchase;
    private Object Income;
    private Object Interests;
    private Object Region;
    /**
     * Stays null until setUpdated_points is called, so readers must check it before reading points
     * or time.
     */
    private UpdatedPoints updated_points;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getShippingFirstName() {
        return ShippingFirstName;
    }

    public void setShippingFirstName(String ShippingFirstName) {
        this.ShippingFirstName = ShippingFirstName;
    }

    public String getShippingLastName() {
        return ShippingLastName;
    }

    public void setShippingLastName(String ShippingLastName) {
        this.ShippingLastName = ShippingLastName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public int getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(int BirthDate) {
        this.BirthDate = BirthDate;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * Getters for Object fields hand back the stored reference itself, so changing a mutable value
     * obtained here also changes what this profile holds.
     */
    public Object getSubDistrictCode() {
        return SubDistrictCode;
    }

    public void setSubDistrictCode(Object SubDistrictCode) {
        this.SubDistrictCode = SubDistrictCode;
    }

    public Object getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(Object DistrictCode) {
        this.DistrictCode = DistrictCode;
    }

    public Object getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(Object ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String Zipcode) {
        this.Zipcode = Zipcode;
    }

    /**
     * The accessor keeps the field's underscore, giving the pair getContact_Number and
     * setContact_Number.
     */
    public String getContact_Number() {
        return Contact_Number;
    }

    public void setContact_Number(String Contact_Number) {
        this.Contact_Number = Contact_Number;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public boolean isNotificationEnable() {
        return NotificationEnable;
    }

    public void setNotificationEnable(boolean NotificationEnable) {
        this.NotificationEnable = NotificationEnable;
    }

    public boolean isPostToFacebook() {
        return PostToFacebook;
    }

    public void setPostToFacebook(boolean PostToFacebook) {
        this.PostToFacebook = PostToFacebook;
    }

    public int getLocale() {
        return Locale;
    }

    public void setLocale(int Locale) {
        this.Locale = Locale;
    }

    public int getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(int ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public Object getCreditCardHolder() {
        return CreditCardHolder;
    }

    public void setCreditCardHolder(Object CreditCardHolder) {
        this.CreditCardHolder = CreditCardHolder;
    }

    public Object getCreditCardNo() {
        return CreditCardNo;
    }

    public void setCreditCardNo(Object CreditCardNo) {
        this.CreditCardNo = CreditCardNo;
    }

    public Object getCreditCardType() {
        return CreditCardType;
    }

    public void setCreditCardType(Object CreditCardType) {
        this.CreditCardType = CreditCardType;
    }

    public Object getCreditCardExpireMonth() {
        return CreditCardExpireMonth;
    }

    public void setCreditCardExpireMonth(Object CreditCardExpireMonth) {
        this.CreditCardExpireMonth = CreditCardExpireMonth;
    }

    public Object getCreditCardExpireYear() {
        return CreditCardExpireYear;
    }

    public void setCreditCardExpireYear(Object CreditCardExpireYear) {
        this.CreditCardExpireYear = CreditCardExpireYear;
    }

    public Object getExtensionJsonProperty() {
        return ExtensionJsonProperty;
    }

    public void setExtensionJsonProperty(Object ExtensionJsonProperty) {
        this.ExtensionJsonProperty = ExtensionJsonProperty;
    }

    public String getNationalIdCard() {
        return NationalIdCard;
    }

    public void setNationalIdCard(String NationalIdCard) {
        this.NationalIdCard = NationalIdCard;
    }

    public Object getMembershipId() {
        return MembershipId;
    }

    public void setMembershipId(Object MembershipId) {
        this.MembershipId = MembershipId;
    }

    public Object getMembershipUserName() {
        return MembershipUserName;
    }

    public void setMembershipUserName(Object MembershipUserName) {
        this.MembershipUserName = MembershipUserName;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String LoginType) {
        this.LoginType = LoginType;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public Object getPlayboyCampaignId() {
        return PlayboyCampaignId;
    }

    public void setPlayboyCampaignId(Object PlayboyCampaignId) {
        this.PlayboyCampaignId = PlayboyCampaignId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String UserTypeName) {
        this.UserTypeName = UserTypeName;
    }

    public String getOtherUserId() {
        return OtherUserId;
    }

    public void setOtherUserId(String OtherUserId) {
        this.OtherUserId = OtherUserId;
    }

    public String getCategoryConfig() {
        return CategoryConfig;
    }

    public void setCategoryConfig(String CategoryConfig) {
        this.CategoryConfig = CategoryConfig;
    }

    public Object getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(Object ShippingAddress) {
        this.ShippingAddress = ShippingAddress;
    }

    public Object getShippingSubDistrictCode() {
        return ShippingSubDistrictCode;
    }

    public void setShippingSubDistrictCode(Object ShippingSubDistrictCode) {
        this.ShippingSubDistrictCode = ShippingSubDistrictCode;
    }

    public Object getShippingSubDistrictName() {
        return ShippingSubDistrictName;
    }

    public void setShippingSubDistrictName(Object ShippingSubDistrictName) {
        this.ShippingSubDistrictName = ShippingSubDistrictName;
    }

    public Object getShippingDistrictCode() {
        return ShippingDistrictCode;
    }

    public void setShippingDistrictCode(Object ShippingDistrictCode) {
        this.ShippingDistrictCode = ShippingDistrictCode;
    }

    public Object getShippingDistrictName() {
        return ShippingDistrictName;
    }

    public void setShippingDistrictName(Object ShippingDistrictName) {
        this.ShippingDistrictName = ShippingDistrictName;
    }

    public Object getShippingProvinceCode() {
        return ShippingProvinceCode;
    }

    public void setShippingProvinceCode(Object ShippingProvinceCode) {
        this.ShippingProvinceCode = ShippingProvinceCode;
    }

    public Object getShippingProvinceName() {
        return ShippingProvinceName;
    }

    public void setShippingProvinceName(Object ShippingProvinceName) {
        this.ShippingProvinceName = ShippingProvinceName;
    }

    public Object getShippingZipcode() {
        return ShippingZipcode;
    }

    public void setShippingZipcode(Object ShippingZipcode) {
        this.ShippingZipcode = ShippingZipcode;
    }

    public Object getPhonePurchase() {
        return PhonePurchase;
    }

    public void setPhonePurchase(Object PhonePurchase) {
        this.PhonePurchase = PhonePurchase;
    }

    public Object getIncome() {
        return Income;
    }

    public void setIncome(Object Income) {
        this.Income = Income;
    }

    public Object getInterests() {
        return Interests;
    }

    public void setInterests(Object Interests) {
        this.Interests = Interests;
    }

    public Object getRegion() {
        return Region;
    }

    public void setRegion(Object Region) {
        this.Region = Region;
    }

    /**
     * Returns the same UpdatedPoints instance that was set, so editing it through this reference
     * edits the profile's record.
     */
    public UpdatedPoints getUpdated_points() {
        return updated_points;
    }

    public void setUpdated_points(UpdatedPoints updated_points) {
        this.updated_points = updated_points;
    }

    /**
     * Static, so it can be created and filled without a ProfileModel and then attached with
     * setUpdated_points.
     */
    public static class UpdatedPoints {
        private int points;
        /**
         * Both fields are plain ints that read 0 until set; this class gives time no unit and does
         * not relate it to ModifyDate.
         */
        private int time;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
