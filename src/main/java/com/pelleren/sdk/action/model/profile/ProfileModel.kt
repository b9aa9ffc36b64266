/*
 * Gson data model for a user profile JSON object, with companion helpers that parse one profile or
 * a list of them. Each Kotlin property is bound to its JSON key by @SerializedName, so the Kotlin
 * names can differ from the wire names. Gson builds the object through its no-argument constructor
 * and then writes the backing fields directly. Property initializers therefore act as defaults for
 * absent keys, and the custom getters only affect reads. Nested JSON objects map to the inner
 * classes, PointModel, ExtensionJsonModel and ProfileAddressModel.
 */
package com.pelleren.sdk.action.model.profile

import com.pelleren.sdk.action.model.point.PointModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ProfileModel {
	@SerializedName("UserType")
	var userType: String? = null

	@SerializedName("MembershipId")
	var membershipId: String? = null

	@SerializedName("UserTypeName")
	var userTypeName: String? = null

	@SerializedName("Age")
	var age: String? = null

	@SerializedName("OtherUserId")
	var otherUserId: String? = null

	@SerializedName("ModifyDate")
	var modifyDate: String? = null

	@SerializedName("CategoryConfig")
	var categoryConfig: String? = null

	@SerializedName("addressFloor")
	var addressFloor: String? = null

	@SerializedName("PlayboyCampaignId")
	var playboyCampaignId: String? = null

	@SerializedName("DistrictName")
	var districtName: String? = null

	/**
	 * Gson stores a missing or null "FirstName" as null in the backing field. This getter turns
	 * that null into "" on every read, so callers never see null. The same pattern is used on the
	 * name, display, zipcode and shipping properties below.
	 */
	@SerializedName("FirstName")
	var firstName: String? = null
		get() = field ?: ""

	@SerializedName("SubDistrictName")
	var subDistrictName: String? = null

	@SerializedName("MembershipUserName")
	var membershipUserName: String? = null

	@SerializedName("ShippingSubDistrictName")
	var shippingSubDistrictName: String? = null

	@SerializedName("Income")
	var income: String? = null

	@SerializedName("Locale")
	var locale: String? = null

	@SerializedName("Landmark")
	var landmark: String? = null

	@SerializedName("CreditCardExpireYear")
	var creditCardExpireYear: String? = null

	@SerializedName("Interests")
	var interests: String? = null

	@SerializedName("addressLat")
	var addressLat: String? = null

	@SerializedName("ShippingProvinceName")
	var shippingProvinceName: String? = null

	@SerializedName("PhonePurchase")
    var phonePurchase: Long? = null

	@SerializedName("TermAndCondition")
	var termAndCondition: String? = null

	@SerializedName("Region")
	var region: String? = null

	@SerializedName("CreditCardHolder")
	var creditCardHolder: String? = null

	/**
	 * Holds the nested "updated_points" object, which has string time and points values. It stays
	 * null when the key is absent.
	 */
	@SerializedName("updated_points")
	var updated_points: Updated_poStringsEntity? = null

	@SerializedName("NationalIdCard")
	var nationalIdCard: String? = null

	@SerializedName("ShippingProvinceCode")
	var shippingProvinceCode: String? = null
		get() = field ?: ""

	@SerializedName("DistrictCode")
	var districtCode: String? = null

	@SerializedName("UserId")
	var userId: String? = null

	@SerializedName("addressLng")
	var addressLng: String? = null

	@SerializedName("Gender")
	var gender: String? = null

	@SerializedName("Email")
	var email: String? = null

	/**
	 * A primitive Double that defaults to 0.0 when "Latitude" is missing. A missing key and a real
	 * zero coordinate read the same; "Longitude" behaves the same way.
	 */
	@SerializedName("Latitude")
	var latitude: Double = 0.toDouble()

	@SerializedName("ShippingSubDistrictCode")
	var shippingSubDistrictCode: String? = null
		get() = field ?: ""

	@SerializedName("BirthDate")
	var birthDate: String? = null

	@SerializedName("CreditCardNo")
	var creditCardNo: String? = null

	@SerializedName("Nationality")
	var nationality: String? = null

	@SerializedName("addressStreet")
	var addressStreet: String? = null

	/**
	 * The "buzzebees" object is parsed with PointModel, not with the BuzzebeesBean declared below.
	 */
	@SerializedName("buzzebees")
	var buzzebees: PointModel? = null

	@SerializedName("DisplayName")
	var displayName: String? = null
		get() = field ?: ""

	@SerializedName("Contact_Number")
	var contact_Number: String? = null

	@SerializedName("ShippingFirstName")
	var shippingFirstName: String? = null
		get() = field ?: ""

	@SerializedName("Zipcode")
	var zipcode: String? = null
		get() = field ?: ""

	/**
	 * The JSON key is "detail", although the property is named detailBean.
	 */
	@SerializedName("detail")
	var detailBean: DetailBean? = null

	@SerializedName("DataPrivacy")
	var dataPrivacy: String? = null

	@SerializedName("MaritalStatus")
	var maritalStatus: String? = null

	@SerializedName("ExtensionJsonProperty")
	var extensionJsonProperty: ExtensionJsonModel? = null

	@SerializedName("ShippingAddress")
	var shippingAddress: String? = null
		get() = field ?: ""

	@SerializedName("Occupation")
	var occupation: String? = null

	@SerializedName("CreditCardType")
	var creditCardType: String? = null

	/**
	 * A non-null Boolean that stays false unless the JSON sets "NotificationEnable" to true.
	 * "PostToFacebook" works the same way.
	 */
	@SerializedName("NotificationEnable")
	var isNotificationEnable = false

	@SerializedName("Passport")
	var passport: String? = null

	@SerializedName("ShippingLastName")
	var shippingLastName: String? = null
		get() = field ?: ""

	@SerializedName("ShippingZipcode")
	var shippingZipcode: String? = null
		get() = field ?: ""

	@SerializedName("addressNumber")
	var addressNumber: String? = null

	@SerializedName("Name")
	var name: String? = null

	@SerializedName("LastName")
	var lastName: String? = null
		get() = field ?: ""

	@SerializedName("PostToFacebook")
	var isPostToFacebook = false

	@SerializedName("addressAlley")
	var addressAlley: String? = null

	@SerializedName("addressBuilding")
	var addressBuilding: String? = null

	@SerializedName("SubDistrictCode")
	var subDistrictCode: String? = null

	@SerializedName("Token")
	var token: String? = null

	@SerializedName("DriverLicenseNumber")
	var driverLicenseNumber: String? = null

	@SerializedName("Religion")
	var religion: String? = null

	@SerializedName("Longitude")
	var longitude: Double = 0.toDouble()

	/**
	 * Integer selection indexes that default to 0 when absent. This applies to selectDistrict,
	 * selectProvince and selectSubDistrict.
	 */
	@SerializedName("selectDistrict")
	var selectDistrict: Int = 0

	@SerializedName("ShippingDistrictCode")
	var shippingDistrictCode: String? = null
		get() = field ?: ""

	@SerializedName("ShippingContactNumber")
	var shippingContactNumber: String? = null

	@SerializedName("AddressName")
	var addressName: String? = null

	@SerializedName("LoginType")
	var loginType: String? = null

	@SerializedName("CreditCardExpireMonth")
	var creditCardExpireMonth: String? = null

	@SerializedName("addressRoom")
	var addressRoom: String? = null

	@SerializedName("Refercode")
	var refercode: String? = null

	@SerializedName("Address")
	var address: String? = null

	@SerializedName("selectProvince")
	var selectProvince: Int = 0

	@SerializedName("ShippingDistrictName")
	var shippingDistrictName: String? = null

	@SerializedName("HighestEducation")
	var highestEducation: String? = null

	@SerializedName("selectSubDistrict")
	var selectSubDistrict: Int = 0

	@SerializedName("ProvinceCode")
	var provinceCode: String? = null

	@SerializedName("ProvinceName")
	var provinceName: String? = null

    /**
     * Starts as an empty ProfileAddressModel, so a response without "ProfileAddress" still gives a
     * usable object. When the key is present, Gson replaces this instance with the parsed one.
     */
    @SerializedName("ProfileAddress")
    var profileAddress: ProfileAddressModel = ProfileAddressModel()

	/**
	 * Starts as an empty list for the same reason. When "listProfileAddress" is present, Gson
	 * replaces the list instead of appending to it.
	 */
	@SerializedName("listProfileAddress")
	var listProfileAddress: ArrayList<ProfileAddressModel> = ArrayList()

	inner class BuzzebeesBean {
		@SerializedName("points")
		var points: String? = null
	}

	inner class Updated_poStringsEntity {
		@SerializedName("time")
		var time: String? = null
		@SerializedName("points")
		var points: String? = null
	}

	inner class DetailBean {
		/**
		 * A nullable Boolean that starts at false, so it is false rather than null when
		 * "isAllianzMember" is missing.
		 */
		@SerializedName("isAllianzMember")
		var isAllianzMember: Boolean? = false
		@SerializedName("fbId")
		var fbId: String? = null
	}

	companion object {
		/**
		 * Parses a JSON array of profiles. If Gson returns null, such as for empty input or a
		 * literal "null", an empty list is returned instead.
		 */
		fun parseList(json: String): ArrayList<ProfileModel> {
			// The anonymous TypeToken subclass keeps the generic type ArrayList<ProfileModel> at
			// runtime. Without it, erasure would leave Gson unable to know the element type.
			val listType = object : TypeToken<ArrayList<ProfileModel>>() {

			}.type
			return Gson().fromJson<ArrayList<ProfileModel>>(json, listType) ?: ArrayList()
		}

		/**
		 * Parses a single JSON object into a ProfileModel using the class token. This needs no
		 * TypeToken because the type is not generic.
		 */
		fun parseObj(json: String): ProfileModel {
			return Gson().fromJson<ProfileModel>(json, ProfileModel::class.java)
		}
	}
}
