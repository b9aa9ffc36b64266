package com.pelleren.sdk.action.model.profile

import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

/**
 * Every property has a default, so a bare instance is fully populated: non-null strings start as
 * "", flags as false and counts as 0. As an open class it can be subclassed.
 */
open class ExtensionJsonModel {
    @c_2("date_of_birth")
    var dateOfBirth:String = ""
    @c_2("customers")
    var customers:Customers = Customers()
    @c_2("customertype")
    var customertype:Customertype = Customertype()
    @c_2("address_city_id")
    var addressCityId:String = ""
    @c_2("address_district_code")
    var addressDistrictCode:String = ""
    @c_2("address_district_name")
    var addressDistrictName:String = ""
    @c_2("address_province_code")
    var addressProvinceCode:String = ""
    @c_2("address_province_name")
    var addressProvinceName:String = ""
    @c_2("address_subdistrict_code")
    var addressSubdistrictCode:String? = ""
    @c_2("address_subdistrict_name")
    var addressSubdistrictName:String = ""
    @c_2("address_zipcode")
    var addressZipcode:String = ""
    @c_2("age_days")
    var ageDays:String = ""
    @c_2("child_height")
    var childHeight:String? = ""
    @c_2("child_name")
    var childName:String = ""
    @c_2("child_weight")
    var childWeight:String? = ""
    @c_2("current_period_group")
    var currentPeriodGroup:String = ""
    @c_2("current_period_key")
    var currentPeriodKey:String = ""
    @c_2("feed_tracker_unit")
    var feedTrackerUnit:String = ""
    @c_2("hospital_baby_code")
    var hospitalBabyCode:String = ""
    @c_2("hospital_baby_name")
    var hospitalBabyName:String = ""
    @c_2("hospital_baby_type")
    var hospitalBabyType:String = ""
    @c_2("hospital_born_code")
    var hospitalBornCode:String = ""
    @c_2("hospital_born_name")
    var hospitalBornName:String = ""
    @c_2("hospital_born_type")
    var hospitalBornType:String = ""
    @c_2("know_channel")
    var knowChannel:String = ""
    @c_2("oli_level")
    var oli_level:String? = null

    @c_2("has_product_stage_2_12M")
    var hasProductStage212M:Boolean = false
    @c_2("has_product_stage_1_6M")
    var hasProductStage16M:Boolean = false
    @c_2("has_product_stage_1_3M")
    var hasProductStage13M:Boolean = false
    @c_2("friend_get_friend_code")
    var friendGetFriendCode:String? = null
    @c_2("is_get_friend_code")
    var isGetFriendCode:Boolean = false
    /**
     * Zero is also the default, so an unset count reads the same as a real zero.
     */
    @c_2("branchs_count")
    var branchsCount:Int = 0
    @c_2("is_first_child")
    var isFirstChild:Boolean = false
    @c_2("was_born")
    var wasBorn:Boolean = false
    @c_2("is_receive_info")
    var isReceiveInfo:Boolean = false
    @c_2("advocacy_referral_code")
    var advocacy_referral_code:String? = null
    @c_2("is_update_termandcondition")
    var isUpdateTermandcondition:Boolean = false
    @c_2("product_brand_stage_0")
    var productBrandStage0:String = ""
    @c_2("product_brand_stage_1")
    var productBrandStage1:String = ""
    @c_2("product_brand_stage_2")
    var productBrandStage2:String = ""
    @c_2("product_brand_stage_3")
    var productBrandStage3:String = ""
    @c_2("product_code_stage_0")
    var productCodeStage0:String = ""
    @c_2("product_code_stage_1")
    var productCodeStage1:String = ""
    @c_2("product_code_stage_2")
    var productCodeStage2:String = ""
    @c_2("product_code_stage_3")
    var productCodeStage3:String = ""
    @c_2("product_formular_code_stage_1")
    var productFormularCodeStage1:String = ""
    @c_2("product_formular_code_stage_2")
    var productFormularCodeStage2:String = ""
    @c_2("product_formular_code_stage_3")
    var productFormularCodeStage3:String = ""
    @c_2("product_formular_name_stage_1")
    var productFormularNameStage1:String = ""
    @c_2("product_formular_name_stage_2")
    var productFormularNameStage2:String = ""
    @c_2("product_formular_name_stage_3")
    var productFormularNameStage3:String = ""
    @c_2("product_name_stage_0")
    var productNameStage0:String = ""
    @c_2("product_name_stage_1")
    var productNameStage1:String = ""
    @c_2("product_name_stage_2")
    var productNameStage2:String = ""
    @c_2("product_name_stage_3")
    var productNameStage3:String = ""
    @c_2("ref_id")
    var refId:String = ""
    @c_2("survey_id")
    var surveyId:String? = null
    /**
     * A null default keeps "no survey data" apart from an empty list.
     */
    @c_2("survey_result")
    var surveyResult:ArrayList<SurveyResult>? = null
    @c_2("has_single_child")
    var hasSingleChild:Boolean = false
    @c_2("user_relationship")
    var userRelationship:String = ""
    @c_2("is_survey_complete")
    var isSurveyComplete:Boolean? = null
    /**
     * Declared nullable but defaulted to false, so it is null only when explicitly assigned.
     */
    @c_2("is_activate_email")
    var isActivateEmail:Boolean? = false
    @c_2("IsActivate")
    var isActivate:Boolean? = false
    /**
     * A Long, while nextLevelPoints below is a String. Comparing level against points needs an
     * explicit conversion.
     */
    @c_2("UserLevel")
    var userLevel:Long? = null
    @c_2("UserLevelName")
    var userLevelName:String? = null
    @c_2("NextLevelName")
    var nextLevelName:String? = null
    @c_2("NextLevelPoints")
    var nextLevelPoints:String? = null
    @c_2("FacebookId")
    var facebookId:String? = null
    @c_2("InstagramId")
    var instagramId:String? = null
    @c_2("LineId")
    var lineId:String? = null
    @c_2("TwitterId")
    var twitterId:String? = null
    @c_2("WechatId")
    var wechatId:String? = null
    @c_2("OtherSocialsId")
    var otherSocialsId:String? = null
    @c_2("address")
    var address:String? = null
    @c_2("Building")
    var building:String? = null
    @c_2("Soi")
    var soi:String? = null
    @c_2("Street")
    var street:String? = null
    @c_2("Visiting")
    var visiting:String? = null
    @c_2("Cardid")
    var cardid:String? = null
    @c_2("Cardtype")
    var cardtype:String? = null
    @c_2("NickName")
    var NickName:String? = null
    @c_2("oldBirthday")
    var oldBirthday:String? = ""
    @c_2("StampId")
    var stampId:String? = null
    @c_2("StampCardId")
    var stampCardId:String? = null
    @c_2("CountryCode")
    var countryCode:String? = ""
    @c_2("CountryName")
    var countryName:String? = ""
    @c_2("Passport")
    var passport:String? = ""



    /**
     * Nested, not inner, so instances hold no reference to the enclosing model. Every parameter
     * has a default, so Kotlin also generates a no-argument constructor.
     */
    data class Customers(
        @field:c_2("address")
        var address: String = "",
        @field:c_2("amphur")
        var amphur: String = "",
        @field:c_2("amphurs")
        var amphurs: Amphurs = Amphurs(),
        @field:c_2("customercode")
        var customercode: String = "",
        @field:c_2("customername")
        var customername: String = "",
        @field:c_2("district")
        var district: String = "",
        @field:c_2("districts")
        var districts: Districts = Districts(),
        @field:c_2("province")
        var province: String = "",
        @field:c_2("provinces")
        var provinces: Provinces = Provinces(),
        @field:c_2("telephoneno")
        var telephoneno: String = "",
        @field:c_2("zipcode")
        var zipcode: String = ""
    ) {

        data class Provinces(
            @field:c_2("locationcode")
            var locationcode: String = "",
            @field:c_2("provincename")
            var provincename: String = ""
        )

        data class Districts(
            @field:c_2("districtname")
            var districtname: String = "",
            @field:c_2("locationcode")
            var locationcode: String = ""
        )

        data class Amphurs(
            @field:c_2("amphurname")
            var amphurname: String = "",
            @field:c_2("locationcode")
            var locationcode: String = ""
        )
    }

    data class Customertype(
        @field:c_2("accountto")
        var accountto: String = "",
        @field:c_2("customertypecode")
        var customertypecode: String = "",
        @field:c_2("retailvalue")
        var retailvalue: String = "",
        @field:c_2("type")
        var type: Type = Type(),
        @field:c_2("wholesale")
        var wholesale: String = ""
    ) {

        data class Type(
            @field:c_2("customertypecode")
            var customertypecode: String = "",
            @field:c_2("customertypename")
            var customertypename: String = ""
        )
    }

    data class Tax(
        @field:c_2("idcard_url")
        var idcard_url: String? = "",
        @field:c_2("certificate_url")
        var certificate_url: String? = "",
        @field:c_2("vat_registration_url")
        var vat_registration_url: String? = ""
    )

    /**
     * Unlike the other nested classes, no parameter has a default. So there is no no-argument
     * constructor, and every instance must be given all three values.
     */
    data class SurveyResult(
        @field:c_2("id")
        var id: String?,
        @field:c_2("subject")
        var subject: String?,
        @field:c_2("answer")
        var answer: Boolean?
    )

    /**
     * Null until assigned, even though every Tax field has a "" default of its own.
     */
    @c_2("tax")
    var tax:Tax? = null
    @c_2("ContactNumber")
    var contactNumber:String? = ""
    /**
     * Stored as Int?, starting at 0 rather than null, so 0 also stands for "unset".
     */
    @c_2("CouponOwnerMissionStartDate")
    var couponOwnerMissionStartDate:Int? = 0
    @c_2("ETag")
    var eTag:String? = ""
    @c_2("ErrorCouponCount")
    var errorCouponCount:Int? = 0
    @c_2("FirstName")
    var firstName:String? = ""
    @c_2("IsConfirmationPetProfile")
    var isConfirmationPetProfile:Boolean? = false
    @c_2("IsConfirmationProfile")
    var isConfirmationProfile:Boolean? = false
    @c_2("IsSetBirthMonth")
    var isSetBirthMonth:Boolean? = false
    @c_2("LastCouponDate")
    var lastCouponDate:Int? = 0
    @c_2("LastName")
    var lastName:String? = ""
    @c_2("PartitionKey")
    var partitionKey:String? = ""
    @c_2("PetTypes")
    var petTypes:String? = ""
    @c_2("ReferralType")
    var referralType:String? = ""
    @c_2("RegisterType")
    var registerType:String? = ""
    @c_2("RowKey")
    var rowKey:String? = ""
    @c_2("Timestamp")
    var timestamp:Int? = 0
}
