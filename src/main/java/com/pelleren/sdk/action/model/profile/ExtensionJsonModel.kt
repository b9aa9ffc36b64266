/*
 * Holds a profile extension record that Gson fills from JSON and writes back to JSON by
 * reflection. Each property is bound to one exact, case-sensitive key through its SerializedName
 * annotation, so the key decides the match and never the Kotlin name. Keys mix snake_case and
 * PascalCase. Nested objects use the data classes declared inside, which Gson builds the same way,
 * and every field is a var, so one instance can be parsed, edited and serialized again.
 */
package com.pelleren.sdk.action.model.profile

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * No property comes from a constructor parameter, so the class has a no-argument constructor. Gson
 * calls it, and a key missing from the JSON keeps the initializer shown here. Gson does not check
 * Kotlin nullability, so a key sent as an explicit null leaves null even in a property typed as
 * non-null String. Gson walks the whole class hierarchy, so a parsed subclass also gets these
 * fields filled.
 */
open class ExtensionJsonModel {
    @SerializedName("date_of_birth")
    var dateOfBirth:String = ""
    /**
     * Starts as an empty Customers instance. When the key is absent, a chained read such as
     * customers.provinces.provincename needs no null check and returns an empty string.
     */
    @SerializedName("customers")
    var customers:Customers = Customers()
    @SerializedName("customertype")
    var customertype:Customertype = Customertype()
    @SerializedName("address_city_id")
    var addressCityId:String = ""
    @SerializedName("address_district_code")
    var addressDistrictCode:String = ""
    @SerializedName("address_district_name")
    var addressDistrictName:String = ""
    @SerializedName("address_province_code")
    var addressProvinceCode:String = ""
    @SerializedName("address_province_name")
    var addressProvinceName:String = ""
    @SerializedName("address_subdistrict_code")
    var addressSubdistrictCode:String? = ""
    @SerializedName("address_subdistrict_name")
    var addressSubdistrictName:String = ""
    @SerializedName("address_zipcode")
    var addressZipcode:String = ""
    /**
     * Gson's String adapter also accepts a bare JSON number or boolean. A payload of 30 is stored
     * as the text "30", and true as "true".
     */
    @SerializedName("age_days")
    var ageDays:String = ""
    @SerializedName("child_height")
    var childHeight:String? = ""
    @SerializedName("child_name")
    var childName:String = ""
    @SerializedName("child_weight")
    var childWeight:String? = ""
    @SerializedName("current_period_group")
    var currentPeriodGroup:String = ""
    @SerializedName("current_period_key")
    var currentPeriodKey:String = ""
    @SerializedName("feed_tracker_unit")
    var feedTrackerUnit:String = ""
    @SerializedName("hospital_baby_code")
    var hospitalBabyCode:String = ""
    @SerializedName("hospital_baby_name")
    var hospitalBabyName:String = ""
    @SerializedName("hospital_baby_type")
    var hospitalBabyType:String = ""
    @SerializedName("hospital_born_code")
    var hospitalBornCode:String = ""
    @SerializedName("hospital_born_name")
    var hospitalBornName:String = ""
    @SerializedName("hospital_born_type")
    var hospitalBornType:String = ""
    @SerializedName("know_channel")
    var knowChannel:String = ""
    /**
     * This field is nullable with a null default, unlike the String fields above. An absent key
     * can therefore be told apart from one sent as an empty string.
     */
    @SerializedName("oli_level")
    var oli_level:String? = null

    @SerializedName("has_product_stage_2_12M")
    var hasProductStage212M:Boolean = false
    @SerializedName("has_product_stage_1_6M")
    var hasProductStage16M:Boolean = false
    @SerializedName("has_product_stage_1_3M")
    var hasProductStage13M:Boolean = false
    @SerializedName("friend_get_friend_code")
    var friendGetFriendCode:String? = null
    @SerializedName("is_get_friend_code")
    var isGetFriendCode:Boolean = false
    /**
     * A JSON number with a fraction, such as 2.5, or one outside the Int range makes Gson throw
     * while parsing, and the whole object fails to load.
     */
    @SerializedName("branchs_count")
    var branchsCount:Int = 0
    @SerializedName("is_first_child")
    var isFirstChild:Boolean = false
    @SerializedName("was_born")
    var wasBorn:Boolean = false
    @SerializedName("is_receive_info")
    var isReceiveInfo:Boolean = false
    @SerializedName("advocacy_referral_code")
    var advocacy_referral_code:String? = null
    @SerializedName("is_update_termandcondition")
    var isUpdateTermandcondition:Boolean = false
    @SerializedName("product_brand_stage_0")
    var productBrandStage0:String = ""
    @SerializedName("product_brand_stage_1")
    var productBrandStage1:String = ""
    @SerializedName("product_brand_stage_2")
    var productBrandStage2:String = ""
    @SerializedName("product_brand_stage_3")
    var productBrandStage3:String = ""
    @SerializedName("product_code_stage_0")
    var productCodeStage0:String = ""
    @SerializedName("product_code_stage_1")
    var productCodeStage1:String = ""
    @SerializedName("product_code_stage_2")
    var productCodeStage2:String = ""
    @SerializedName("product_code_stage_3")
    var productCodeStage3:String = ""
    @SerializedName("product_formular_code_stage_1")
    var productFormularCodeStage1:String = ""
    @SerializedName("product_formular_code_stage_2")
    var productFormularCodeStage2:String = ""
    @SerializedName("product_formular_code_stage_3")
    var productFormularCodeStage3:String = ""
    @SerializedName("product_formular_name_stage_1")
    var productFormularNameStage1:String = ""
    @SerializedName("product_formular_name_stage_2")
    var productFormularNameStage2:String = ""
    @SerializedName("product_formular_name_stage_3")
    var productFormularNameStage3:String = ""
    @SerializedName("product_name_stage_0")
    var productNameStage0:String = ""
    @SerializedName("product_name_stage_1")
    var productNameStage1:String = ""
    @SerializedName("product_name_stage_2")
    var productNameStage2:String = ""
    @SerializedName("product_name_stage_3")
    var productNameStage3:String = ""
    @SerializedName("ref_id")
    var refId:String = ""
    @SerializedName("survey_id")
    var surveyId:String? = null
    /**
     * Gson reads the element type from the field's generic signature and builds each entry as a
     * SurveyResult. A missing key leaves the list null rather than empty.
     */
    @SerializedName("survey_result")
    var surveyResult:ArrayList<SurveyResult>? = null
    @SerializedName("has_single_child")
    var hasSingleChild:Boolean = false
    @SerializedName("user_relationship")
    var userRelationship:String = ""
    /**
     * A nullable Boolean starting at null gives three states: true, false, or not sent. A plain
     * Boolean defaulting to false could not express the third.
     */
    @SerializedName("is_survey_complete")
    var isSurveyComplete:Boolean? = null
    @SerializedName("is_activate_email")
    var isActivateEmail:Boolean? = false
    @SerializedName("IsActivate")
    var isActivate:Boolean? = false
    @SerializedName("UserLevel")
    var userLevel:Long? = null
    @SerializedName("UserLevelName")
    var userLevelName:String? = null
    @SerializedName("NextLevelName")
    var nextLevelName:String? = null
    @SerializedName("NextLevelPoints")
    var nextLevelPoints:String? = null
    @SerializedName("FacebookId")
    var facebookId:String? = null
    @SerializedName("InstagramId")
    var instagramId:String? = null
    @SerializedName("LineId")
    var lineId:String? = null
    @SerializedName("TwitterId")
    var twitterId:String? = null
    @SerializedName("WechatId")
    var wechatId:String? = null
    @SerializedName("OtherSocialsId")
    var otherSocialsId:String? = null
    @SerializedName("address")
    var address:String? = null
    @SerializedName("Building")
    var building:String? = null
    @SerializedName("Soi")
    var soi:String? = null
    @SerializedName("Street")
    var street:String? = null
    @SerializedName("Visiting")
    var visiting:String? = null
    @SerializedName("Cardid")
    var cardid:String? = null
    @SerializedName("Cardtype")
    var cardtype:String? = null
    @SerializedName("NickName")
    var NickName:String? = null
    @SerializedName("oldBirthday")
    var oldBirthday:String? = ""
    @SerializedName("StampId")
    var stampId:String? = null
    @SerializedName("StampCardId")
    var stampCardId:String? = null
    @SerializedName("CountryCode")
    var countryCode:String? = ""
    @SerializedName("CountryName")
    var countryName:String? = ""
    @SerializedName("Passport")
    var passport:String? = ""



    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor;
     * Gson uses it, and absent keys keep these defaults. The field: target puts each annotation on
     * the backing field, which is what Gson reads. The child objects amphurs, districts and
     * provinces start as empty instances, so chained reads stay non-null unless the JSON sends
     * null.
     */
    data class Customers(
        @field:SerializedName("address")
        var address: String = "",
        @field:SerializedName("amphur")
        var amphur: String = "",
        @field:SerializedName("amphurs")
        var amphurs: Amphurs = Amphurs(),
        @field:SerializedName("customercode")
        var customercode: String = "",
        @field:SerializedName("customername")
        var customername: String = "",
        @field:SerializedName("district")
        var district: String = "",
        @field:SerializedName("districts")
        var districts: Districts = Districts(),
        @field:SerializedName("province")
        var province: String = "",
        @field:SerializedName("provinces")
        var provinces: Provinces = Provinces(),
        @field:SerializedName("telephoneno")
        var telephoneno: String = "",
        @field:SerializedName("zipcode")
        var zipcode: String = ""
    ) {

        /**
         * Declared inside Customers, so outside code names it Customers.Provinces. Data class
         * equality compares both strings, so two instances with the same code and name are equal.
         */
        data class Provinces(
            @field:SerializedName("locationcode")
            var locationcode: String = "",
            @field:SerializedName("provincename")
            var provincename: String = ""
        )

        data class Districts(
            @field:SerializedName("districtname")
            var districtname: String = "",
            @field:SerializedName("locationcode")
            var locationcode: String = ""
        )

        data class Amphurs(
            @field:SerializedName("amphurname")
            var amphurname: String = "",
            @field:SerializedName("locationcode")
            var locationcode: String = ""
        )
    }

    /**
     * The nested type holds a second customertypecode. Gson fills the two from different JSON
     * levels, and nothing here keeps them equal.
     */
    data class Customertype(
        @field:SerializedName("accountto")
        var accountto: String = "",
        @field:SerializedName("customertypecode")
        var customertypecode: String = "",
        @field:SerializedName("retailvalue")
        var retailvalue: String = "",
        @field:SerializedName("type")
        var type: Type = Type(),
        @field:SerializedName("wholesale")
        var wholesale: String = ""
    ) {

        data class Type(
            @field:SerializedName("customertypecode")
            var customertypecode: String = "",
            @field:SerializedName("customertypename")
            var customertypename: String = ""
        )
    }

    /**
     * Every parameter has a default, so Tax also gets a no-argument constructor. Its holding
     * property tax, declared below, starts as null rather than as an empty instance, so unlike
     * customers it stays null when the key is absent.
     */
    data class Tax(
        @field:SerializedName("idcard_url")
        var idcard_url: String? = "",
        @field:SerializedName("certificate_url")
        var certificate_url: String? = "",
        @field:SerializedName("vat_registration_url")
        var vat_registration_url: String? = ""
    )

    /**
     * No parameter has a default, so there is no no-argument constructor, and Gson allocates each
     * entry without running a constructor. A key missing from an entry leaves that property null,
     * which the nullable types allow.
     */
    data class SurveyResult(
        @field:SerializedName("id")
        var id: String?,
        @field:SerializedName("subject")
        var subject: String?,
        @field:SerializedName("answer")
        var answer: Boolean?
    )

    /**
     * Position in the class body does not affect Gson, which matches by key. These fields work the
     * same as those declared before the nested classes.
     */
    @SerializedName("tax")
    var tax:Tax? = null
    @SerializedName("ContactNumber")
    var contactNumber:String? = ""
    /**
     * This is a nullable Int starting at 0, so only an explicit JSON null makes it null. As with
     * branchsCount, a value above 2147483647 fails the parse.
     */
    @SerializedName("CouponOwnerMissionStartDate")
    var couponOwnerMissionStartDate:Int? = 0
    @SerializedName("ETag")
    var eTag:String? = ""
    @SerializedName("ErrorCouponCount")
    var errorCouponCount:Int? = 0
    @SerializedName("FirstName")
    var firstName:String? = ""
    @SerializedName("IsConfirmationPetProfile")
    var isConfirmationPetProfile:Boolean? = false
    @SerializedName("IsConfirmationProfile")
    var isConfirmationProfile:Boolean? = false
    @SerializedName("IsSetBirthMonth")
    var isSetBirthMonth:Boolean? = false
    @SerializedName("LastCouponDate")
    var lastCouponDate:Int? = 0
    @SerializedName("LastName")
    var lastName:String? = ""
    @SerializedName("PartitionKey")
    var partitionKey:String? = ""
    @SerializedName("PetTypes")
    var petTypes:String? = ""
    @SerializedName("ReferralType")
    var referralType:String? = ""
    @SerializedName("RegisterType")
    var registerType:String? = ""
    @SerializedName("RowKey")
    var rowKey:String? = ""
    /**
     * When writing, Gson by default leaves out properties that are null. Fields left at null, such
     * as tax or surveyId, are missing from the output, while empty-string and zero defaults are
     * written.
     */
    @SerializedName("Timestamp")
    var timestamp:Int? = 0
}
