/*
 * Holds the detail record of one market item, filled from server JSON by Gson. The companion
 * parser builds either one instance or a list, and Gson copies each JSON key named in a
 * @SerializedName annotation into the matching property by reflection. Every property has an
 * initializer, so Kotlin gives the class a no-argument constructor; Gson can use it, and keys
 * missing from the JSON keep these defaults. A few getters replace null or empty stored values
 * with fallbacks, so callers read a usable string.
 */
package com.pelleren.sdk.action.model.market_place.detail

import com.pelleren.sdk.action.model.market_place.list.MarketListModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Declared open, so a subclass keeps all these mapped properties, because Gson also reads fields
 * inherited from superclasses.
 */
open class MarketDetailModel {
    companion object {
        /**
         * Parses a JSON array such as [{"ID":"a"},{"ID":"b"}] into a list of two instances;
         * malformed JSON makes Gson throw JsonSyntaxException rather than return a partial list.
         */
        fun parseList(json: String): ArrayList<MarketDetailModel> {
            // The anonymous TypeToken subclass keeps the generic element type at runtime; passing
            // only ArrayList::class.java would make Gson fill the list with LinkedTreeMap elements
            // instead of MarketDetailModel.
            val type = object : TypeToken<ArrayList<MarketDetailModel>>() {}.type
            return Gson().fromJson(json, type)
        }

        /**
         * Takes one JSON object; a plain class literal is enough because the target type has no
         * type arguments, and a fresh Gson instance is built on every call.
         */
        fun parseObj(json: String): MarketDetailModel {
            return Gson().fromJson(json, MarketDetailModel::class.java)
        }
    }

    /**
     * Stays null when the key is absent, so callers must check for null before reading the list of
     * Picture entries.
     */
    @SerializedName("Pictures")
    var pictures: java.util.ArrayList<Picture>? = null

    /**
     * These three are Kotlin non-null Longs, stored as primitive fields, so a JSON null leaves the
     * default 0 in place; CreateDate and ModifyDate below are strings instead.
     */
    @SerializedName("CurrentDate")
    var currentDate: Long = 0

    @SerializedName("StartDate")
    var startDate: Long = 0

    @SerializedName("ExpireDate")
    var expireDate: Long = 0

    /**
     * The JSON key is snake_case, unlike most keys here; Gson matches names exactly and by case,
     * so the annotation must keep this spelling.
     */
    @SerializedName("updated_points")
    var updatedPoint: UpdatedPoint? = null

    @SerializedName("PointPerUnit")
    var pointPerUnit: Double = 0.0

    @SerializedName("UserRequirePoints")
    var userRequirePoint: Int = 0

    @SerializedName("UserPackagePrices")
    var userPackagePrice: Int = 0

    @SerializedName("UserPackagePoints")
    var userPackagePoint: Int = 0

    @SerializedName("IsRequirePoints")
    var isRequirePoint: Boolean = false

    @SerializedName("UserSummaryPrices")
    var userSummaryPrice: Double = 0.0

    @SerializedName("Otp")
    var otp: String? = null

    @SerializedName("Delivered")
    var isDelivered: Boolean = false

    @SerializedName("DeliveryJson")
    var deliveryJson: String? = null

    @SerializedName("MasterCampaignId")
    var masterCampaignId: String = ""

    @SerializedName("RegularDeliveryCostPerUnit")
    var regularDeliveryCostPerUnit: String = ""

    /**
     * Declared nullable so Gson can store an explicit JSON null, while the getter turns that null
     * into "", so {"shippingFirstName":null} reads back as an empty string; the shipping last
     * name, zip code and address below follow the same pattern.
     */
    @SerializedName("shippingFirstName")
    var shippingFirstName: String? = ""
        get() {
            return field ?: ""
        }

    @SerializedName("shippingLastName")
    var shippingLastName: String? = ""
        get() {
            return field ?: ""
        }

    @SerializedName("shippingZipcode")
    var shippingZipcode: String? = ""
        get() {
            return field ?: ""
        }

    @SerializedName("shippingAddress")
    var shippingAddress: String? = ""
        get() {
            return field ?: ""
        }

    @SerializedName("ShippingPayment")
    var shippingPayment: String = ""

    @SerializedName("OtherPointPerUnit")
    var otherPointPerUnit: String = ""

    @SerializedName("SubCampaigns")
    var subCampaign: java.util.ArrayList<SubCampaign>? = null

    /**
     * Quantity and Qty are two separate JSON keys with separate properties; a JSON body may set
     * either one, both or neither, and an absent key leaves 0.
     */
    @SerializedName("Quantity")
    var quantity: Int = 0

    @SerializedName("Visibility")
    var visibility: String = ""

    @SerializedName("BidStepPoint")
    var bidStepPoint: String = ""

    @SerializedName("AgencyAddress")
    var agencyAddress: String = ""

    @SerializedName("ItemCountSold")
    var itemCountSold: Int = 0

    @SerializedName("PeopleLike")
    var peopleLike: Int = 0

    /**
     * The doubled "is" prefix is part of the property name, and Kotlin derives the getter
     * isIsNotAutoUse() from it; renaming the property changes the call sites but not the JSON key.
     */
    @SerializedName("IsNotAutoUse")
    var isIsNotAutoUse: Boolean = false

    @SerializedName("AgencyName")
    var agencyName: String = ""

    @SerializedName("PeopleDislike")
    var peopleDislike: String = ""

    @SerializedName("RankLike")
    var rankLike: String = ""

    @SerializedName("IsFavourite")
    var isFavourite: String = ""

    @SerializedName("AgencyLogoUrl")
    var agencyLogoUrl: String = ""

    @SerializedName("Location")
    var location: String = ""

    @SerializedName("DayRemain")
    var dayRemain: String = ""

    @SerializedName("AgencyEmail")
    var agencyEmail: String = ""

    @SerializedName("FanPageId")
    var fanPageId: String = ""

    @SerializedName("CategoryID")
    var categoryID: String = ""

    /**
     * Gson reads the generic type of this field, so each array element becomes a MarketListModel
     * rather than a map; the field stays null when the key is missing.
     */
    @SerializedName("Related")
    var related: java.util.ArrayList<MarketListModel>? = null

    @SerializedName("CategoryDashboardSize")
    var categoryDashboardSize: String = ""

    @SerializedName("CoolDown")
    var coolDown: String = ""

    @SerializedName("CreateDate")
    var createDate: String = ""

    @SerializedName("IsRedeem")
    var isRedeem: Boolean = false

    @SerializedName("Qty")
    var qty: Int = 0

    @SerializedName("IsCheckUserCampaignPermission")
    var isCheckUserCampaignPermission: String = ""

    @SerializedName("Website")
    var website: String = ""

    @SerializedName("Condition")
    var condition: String = ""

    @SerializedName("ModifyBy")
    var modifyBy: String = ""

    @SerializedName("Redeems")
    var redeem: String = ""

    @SerializedName("ShippingBy")
    var shippingBy: String = ""

    @SerializedName("TermsAndConditions")
    var termsAndCondition: String = ""

    @SerializedName("IsSponsor")
    var isIsSponsor: Boolean = false

    @SerializedName("ReferenceCode")
    var referenceCode: String = ""

    @SerializedName("Score")
    var score: String = ""

    @SerializedName("Type")
    var type: String = ""

    @SerializedName("WinnerUserId")
    var winnerUserId: String = ""

    @SerializedName("TimeRounding")
    var timeRounding: String = ""

    @SerializedName("RedeemMedia")
    var redeemMedia: String = ""

    @SerializedName("TopVotes")
    var topVote: String = ""

    /**
     * Gson compares key names with case, so "AgencyID" here and "AgencyId" further down are
     * separate properties, and a response fills only the one whose spelling it uses.
     */
    @SerializedName("AgencyID")
    var agencyID: String = ""

    @SerializedName("updated_points_other")
    var updatedPointsOther: String = ""

    @SerializedName("Caption")
    var caption: String = ""

    @SerializedName("NotificationCount")
    var notificationCount: String = ""

    @SerializedName("Detail")
    var detail: String = ""

    @SerializedName("CrossAppCampaignId")
    var crossAppCampaignId: String = ""

    @SerializedName("DaysValidAfterExpire")
    var daysValidAfterExpire: String = ""

    @SerializedName("ModifyDate")
    var modifyDate: String = ""

    @SerializedName("InterfaceDisplay")
    var interfaceDisplay: String = ""

    @SerializedName("FullImageUrl")
    var fullImageUrl: String = ""

    @SerializedName("UserVisibility")
    var userVisibility: String = ""

    @SerializedName("AgencyFAX")
    var agencyFAX: String = ""

    @SerializedName("HashTagJson")
    var hashTagJson: String = ""

    @SerializedName("Name")
    var name: String = ""

    @SerializedName("ID")
    var id: String = ""

    @SerializedName("IsSplitPointSystem")
    var isIsSplitPointSystem: Boolean = false

    @SerializedName("Extra")
    var extra: String = ""

    @SerializedName("PeopleFavourite")
    var peopleFavourite: String = ""

    @SerializedName("UseCount")
    var useCount: String = ""

    @SerializedName("CreateBy")
    var createBy: String = ""

    @SerializedName("CustomFacebookMessage")
    var customFacebookMessage: String = ""

    @SerializedName("HasCrossApp")
    var isHasCrossApp: Boolean = false

    // Falls back to "use" when no point type is set
    @SerializedName("PointType")
    var pointType: String? = ""
        get() {
            // Both a null and an empty stored value read as "use", for example a JSON
            // "PointType":"" gives "use". Gson serialization reads the backing field directly, not
            // this getter, so writing this object back to JSON keeps the raw null or empty value.
            return if (field.isNullOrEmpty()) "use" else field
        }

    @SerializedName("RedeemCount")
    var redeemCount: Int = 0

    @SerializedName("AgencyCity")
    var agencyCity: String = ""

    @SerializedName("RankVote")
    var rankVote: String = ""

    @SerializedName("PeopleVote")
    var peopleVote: String = ""

    @SerializedName("AgencyWebsite")
    var agencyWebsite: String = ""

    @SerializedName("RefPTTAgencyID")
    var refPTTAgencyID: String = ""

    @SerializedName("AgencyTel")
    var agencyTel: String = ""

    @SerializedName("Badges")
    var badge: String = ""

    @SerializedName("AgencyZipCode")
    var agencyZipCode: String = ""

    @SerializedName("SendPullNotifications")
    var isSendPullNotification: Boolean = false

    @SerializedName("RedeemMostPerPerson")
    var redeemMostPerPerson: Int = 0

    @SerializedName("IsLike")
    var isLike: Boolean = false

    @SerializedName("DefaultPrivilegeMessage")
    var defaultPrivilegeMessage: String = ""

    @SerializedName("DefaultPrivilegeMessageFormat")
    var defaultPrivilegeMessageFormat: String = ""

    @SerializedName("UserProfileScore")
    var userProfileScore: String = ""

    @SerializedName("BadgeJson")
    var badgeJson: String = ""

    @SerializedName("ConditionAlert")
    var conditionAlert: String = ""

    /**
     * Non-null Long, so a missing key or a JSON null both leave 0.
     */
    @SerializedName("MinutesValidAfterUsed")
    var minutesValidAfterUsed: Long = 0

    @SerializedName("RedeemMostPerCard")
    var redeemMostPerCard: Int = 0

    @SerializedName("IsSpecificLocation")
    var isIsSpecificLocation: Boolean = false

    @SerializedName("IsSpecificPrintVoucher")
    var isIsSpecificPrintVoucher: Boolean = false

    @SerializedName("IsRequireUniqueSerial")
    var isIsRequireUniqueSerial: Boolean = false

    /**
     * Nullable, unlike StartDate or ExpireDate, so a null here tells a missing key or a JSON null
     * apart from a real zero value; NextRedeemDatePerCard below works the same way.
     */
    @SerializedName("NextRedeemDate")
    var nextRedeemDate: Long? = null

    @SerializedName("UserLevel")
    var userLevel: String = ""

    @SerializedName("SerialPrefix")
    var serialPrefix: String = ""

    @SerializedName("NextRedeemDatePerCard")
    var nextRedeemDatePerCard: Long? = null

    @SerializedName("CategoryName")
    var categoryName: String = ""

    @SerializedName("StatusID")
    var statusID: String = ""

    @SerializedName("RedeemMostPerPersonInPeriod")
    var redeemMostPerPersonInPeriod: String = ""

    @SerializedName("SerialCount")
    var serialCount: String = ""

    @SerializedName("HasWinner")
    var hasWinner: String = ""

    @SerializedName("CategorySequence")
    var categorySequence: String = ""

    @SerializedName("EMSDeliveryCostPerUnit")
    var emsDeliveryCostPerUnit: String = ""

    @SerializedName("Buzz")
    var buzz: String = ""

    @SerializedName("Places")
    var place: String = ""

    @SerializedName("CustomInput")
    var customInput: String = ""

    @SerializedName("AgencyId")
    var agencyId: String = ""

    @SerializedName("MerchantStatusId")
    var merchantStatusId: String = ""

    @SerializedName("TracesJson")
    var tracesJson: String = ""

    @SerializedName("AgencyCountry")
    var agencyCountry: String = ""

    /**
     * The Kotlin names of several Boolean properties add an "is" prefix that the JSON keys lack,
     * for example SpecifyBranch maps to isSpecifyBranch; the annotation, not the property name,
     * decides which key fills the field.
     */
    @SerializedName("SpecifyBranch")
    var isSpecifyBranch: Boolean = false

    @SerializedName("Under18")
    var isUnder18: Boolean = false

    @SerializedName("SponsorCategoryName")
    var sponsorCategoryName: String = ""

    @SerializedName("IsConditionPass")
    var isConditionPass: Boolean = false

    @SerializedName("ConditionAlertId")
    var conditionAlertId: String = ""

    @SerializedName("WinnerUserName")
    var winnerUserName: String = ""

    @SerializedName("IsHighlight")
    var isHighlight: String = ""

    @SerializedName("Discount")
    var discount: String = ""

    @SerializedName("ParentCampaignId")
    var parentCampaignId: String = ""

    @SerializedName("LocationAgencyId")
    var locationAgencyId: String = ""

    @SerializedName("RankFavourite")
    var rankFavourite: String = ""

    @SerializedName("StyleJson")
    var styleJson: String = ""

    @SerializedName("SendNotifications")
    var isSendNotification: Boolean = false

    @SerializedName("SerialFormat")
    var serialFormat: String = ""

    @SerializedName("SoldOutDate")
    var soldOutDate: String = ""

    @SerializedName("VoucherExpireDate")
    var voucherExpireDate: String = ""

    @SerializedName("LatestVoteDate")
    var latestVoteDate: String = ""

    /**
     * A nested JSON object parsed into a SubCampaignStyle; it stays null when the key is absent.
     */
    @SerializedName("SubCampaignStyles")
    var subCampaignStyle: SubCampaignStyle? = null

    @SerializedName("Keyword")
    var keyword: String = ""

    @SerializedName("Barcode")
    var barcode: String = ""

    @SerializedName("CustomCaption")
    var customCaption: String = ""

    @SerializedName("BidUsePoint")
    var bidUsePoint: String = ""

    @SerializedName("BidStartPoint")
    var bidStartPoint: String = ""

    @SerializedName("ParentCategoryID")
    var parentCategoryID: String = ""

    @SerializedName("OriginalPrice")
    var originalPrice: String = ""

    @SerializedName("Rating")
    var rating: String = ""

    @SerializedName("PricePerUnit")
    var pricePerUnit: String = ""

    @SerializedName("DayProceed")
    var dayProceed: String = ""

    @SerializedName("RefAISCampaignID")
    var refAISCampaignID: String = ""

    /**
     * As with the other Boolean properties, this one is stored as a primitive field, so a missing
     * key or a JSON null leaves it false.
     */
    @SerializedName("IsShowNotiNearby")
    var isIsShowNotiNearby: Boolean = false

}
