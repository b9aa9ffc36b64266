/*
 * Describes the JSON returned for a login as plain Gson-bound classes: the outer LoginModel holds
 * session fields and nests DetailBean, VersionBean, two updated-points beans, AccountModel and a
 * PointModel. Each class's companion offers parse for one JSON object and parses for a JSON array,
 * building a new Gson per call that fills fields by reflection through their @SerializedName keys.
 * Keys missing from the JSON leave the property initializers in place, so callers see defaults
 * such as false, 0 or empty strings for absent data. Malformed JSON makes Gson throw
 * JsonSyntaxException from these methods.
 */
package com.pelleren.sdk.action.model.login

import com.pelleren.sdk.action.model.point.PointModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Declared open so it can be subclassed, but parse and parses below always create LoginModel
 * itself, never a subclass.
 */
public open class LoginModel {

    /**
     * Bound to the detail key; masterData is a further nested object and stays null when its key
     * is absent.
     */
    class DetailBean {


        @SerializedName("masterData")
        var masterData: MasterData? = null

        class MasterData {
            @SerializedName("branch")
            var branch: String? = null

            @SerializedName("role")
            var role: String? = null

            @SerializedName("saleName")
            var saleName: String? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("shipTo")
            var shipTo: String? = null

            @SerializedName("brand")
            var brand: String? = null

            @SerializedName("branchId")
            var branchId: String? = null

            @SerializedName("shopCode")
            var shopCode: String? = null

            @SerializedName("saleId")
            var saleId: String? = null
        }



        /**
         * Maps its own ewallet_token key inside detail, independent of the top-level
         * LoginModel.ewalletToken.
         */
        @SerializedName("ewallet_token")
        var ewalletToken: String? = null

        @SerializedName("is_renew")
        var isRenew = false

        /**
         * Starts as an empty string rather than null, so an absent key yields empty text.
         */
        @SerializedName("epsilon_profile_id")
        var epsilonProfileId: String = ""

        @SerializedName("registerType")
        var registerType: String? = null

        @SerializedName("ImagePath")
        var ImagePath: String? = null


        companion object {
            fun parse(json: String): DetailBean {
                return Gson().fromJson(json, DetailBean::class.java)
            }

            fun parses(json: String): ArrayList<DetailBean> {
                // The anonymous TypeToken subclass keeps the ArrayList<DetailBean> element type at
                // runtime; with ArrayList::class.java alone erasure would lose it and Gson would
                // fill the list with generic maps.
                val listType = object :
                    TypeToken<ArrayList<DetailBean>>() {

                }.type
                return Gson().fromJson(json, listType)
            }
        }
    }

    /**
     * Bound to the version key; its flags default to false and its counters to 0, so a response
     * without a key reads as off or zero.
     */
    class VersionBean {

        @SerializedName("maintenance")
        var maintenance = false

        @SerializedName("is_enable_beacon")
        var isIsEnableBeacon = false

        @SerializedName("advocacy")
        var advocacy = false

        @SerializedName("advocacycampaignid")
        var advocacyId: String? = null

        @SerializedName("advocacymenu")
        var advocacyMenu = false

        @SerializedName("Balance_Pay_Now")
        var balancePayNow = false

        /**
         * Gson matches the key text exactly, so the key must stay as the server spells it even
         * though the property name differs; renaming only the property is harmless.
         */
        @SerializedName("resume_timer_munites")
        var resumeTimerMinutes: Int = 0

        @SerializedName("Festive_theme")
        var festiveTheme = false

        @SerializedName("is_show_shopping_basket_button_on_marketplace_buzzebees")
        var isIsShowShoppingBasketButtonOnMarketplaceBuzzebees = false

        @SerializedName("has_new_version")
        var isHasNewVersion = false

        @SerializedName("is_show_ads")
        var isShowAds = false

        @SerializedName("request_otp")
        var isRequestOtp = false

        /**
         * Nullable Int, unlike the 0-defaulted counters, so null tells an absent key apart from an
         * explicit 0.
         */
        @SerializedName("is_show_ads_time")
        var isShowAdsTimes: Int? = null

        @SerializedName("allow_use")
        var isAllowUse = false

        @SerializedName("url_rabbit")
        var urlRabbit: String = ""

        @SerializedName("dataprivacy")
        var dataPrivacy: String? = ""

        @SerializedName("termandcondition")
        var termAndCondition: String? = ""

        /**
         * Nullable for the same reason as isShowAdsTimes: null means the key was absent.
         */
        @SerializedName("welcome_page_times")
        var welcomePageTimes:Int? = null

        @SerializedName("welcome_points")
        var welcomepoints: Int = 0

        @SerializedName("maintenanceTitle")
        var maintenanceTitle: String = ""

        @SerializedName("maintenanceMsm")
        var maintenanceMsm: String = ""

        @SerializedName("campaignid")
        var campaignid: String = ""

        @SerializedName("mgm")
        var mgm = false

        @SerializedName("ischeckSamsungAccountForRedeem")
        var isIscheckSamsungAccountForRedeem:Boolean = false

        @SerializedName("welcomecode")
        var isWelcomeCode: Boolean = false

        /**
         * Gson reads the List<Long> element type from the field declaration, so an array such as
         * [1, 3] becomes Longs without a TypeToken.
         */
        @SerializedName("userlevel_show_otherpoint")
        var userlevelShowOtherpoint: List<Long>? = null

        companion object {
            fun parse(json: String): VersionBean {
                return Gson().fromJson(json, VersionBean::class.java)
            }

            fun parses(json: String): ArrayList<VersionBean> {
                val listType = object :
                    TypeToken<ArrayList<VersionBean>>() {

                }.type
                return Gson().fromJson(json, listType)
            }
        }
    }

    /**
     * Bound to updated_points; it has the same shape as UpdatedPointsOtherBean but is a separate
     * class, so changing one mapping leaves the other untouched.
     */
    class UpdatedPointsBean {

        @SerializedName("points")
        var points = 0

        @SerializedName("time")
        var time = 0

        companion object {
            fun parse(json: String): UpdatedPointsBean {
                return Gson().fromJson(json, UpdatedPointsBean::class.java)
            }

            fun parses(json: String): ArrayList<UpdatedPointsBean> {
                val listType = object :
                    TypeToken<ArrayList<UpdatedPointsBean>>() {

                }.type
                return Gson().fromJson(json, listType)
            }
        }
    }

    /**
     * Bound to updated_points_other, parsed independently of UpdatedPointsBean.
     */
    class UpdatedPointsOtherBean {

        @SerializedName("points")
        var points = 0

        @SerializedName("time")
        var time = 0

        companion object {
            fun parse(json: String): UpdatedPointsOtherBean {
                return Gson().fromJson(json, UpdatedPointsOtherBean::class.java)
            }

            fun parses(json: String): ArrayList<UpdatedPointsOtherBean> {
                val listType = object :
                    TypeToken<ArrayList<UpdatedPointsOtherBean>>() {

                }.type
                return Gson().fromJson(json, listType)
            }
        }
    }

    /**
     * Every constructor parameter has a default, so Kotlin emits a no-argument constructor Gson
     * can call, leaving empty strings for absent keys.
     */
    data class AccountModel(

        @SerializedName("bzbsId")
        var bzbsId: String? = "",

        @SerializedName("facebookId")
        var facebookId: String? = "",

        @SerializedName("googleId")
        var googleId: String? = "",

        @SerializedName("lineUserId")
        var lineUserId: String? = "",

        @SerializedName("deviceId")
        var deviceId: String? = "",

        @SerializedName("serverId")
        var serverId: String? = ""

    )

    /**
     * Top-level session fields, read straight from the outermost JSON object.
     */
    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("usercode")
    var userCode: String? = null
    @SerializedName("locale")
    var locale: Int = 0
    @SerializedName("sponsorId")
    var sponsorId: Int = 0
    @SerializedName("appId")
    var appId: String? = null
    @SerializedName("platform")
    var platform: String? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("detail")
    var detail: DetailBean? = null
    /**
     * Filled by Gson using PointModel's own field mapping.
     */
    @SerializedName("buzzebees")
    var buzzebees: PointModel? = null

    @SerializedName("version")
    var version: VersionBean? = null

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("isFbUser")
    var isIsFbUser: Boolean = false

    @SerializedName("userLevel")
    var userLevel: Long = 0

    @SerializedName("account")
    var account: AccountModel? = null

    @SerializedName("MarketingOption")
    var MarketingOption: String? = null

    @SerializedName("TermAndCondition")
    var termAndCondition: String? = null


    @SerializedName("updated_points")
    var updatedPoints: UpdatedPointsBean? = null
    @SerializedName("updated_points_other")
    var updatedPointsOther: UpdatedPointsOtherBean? = null
    @SerializedName("sponsor_pages")
    var sponsorPages: String? = null

    @SerializedName("DataPrivacy")
    var dataPrivacy: String? = null

    @SerializedName("cart_count")
    var cartCount: Int = 0

    @SerializedName("canRedeem")
    var isCanRedeem = false

    @SerializedName("joinDate")
    var joinDate: Int = 0

    /**
     * Separate from detail.ewallet_token; both can be present and neither is copied into the other
     * here.
     */
    @SerializedName("ewallet_token")
    var ewalletToken: String? = null


    /**
     * Stays false unless the response carries authenticated as true.
     */
    @SerializedName("authenticated")
    var isAuthenticated: Boolean = false


    companion object {
        /**
         * Creates a fresh Gson on each call and returns a LoginModel whose nested beans are
         * already populated from the same JSON.
         */
        fun parse(json: String): LoginModel {
            return Gson().fromJson(json, LoginModel::class.java)
        }

        /**
         * Expects a JSON array of login objects; each element is mapped exactly as parse maps a
         * single object.
         */
        fun parses(json: String): ArrayList<LoginModel> {
            val listType = object :
                TypeToken<ArrayList<LoginModel>>() {

            }.type
            return Gson().fromJson(json, listType)
        }
    }
}
