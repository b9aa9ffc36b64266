/*
 * Holds one profile address read from JSON with Gson, which fills each field from the key named in
 * its @SerializedName, or from the Kotlin field name when there is no annotation. Companion
 * helpers turn a JSON string into one model, a list of models, or a model carrying only the nested
 * Extra block, and Extra has its own single and list parsers. Each helper builds a fresh Gson, so
 * calls share no state. Keys missing from the payload leave a field at its declared default.
 */
package com.pelleren.sdk.action.model.profile

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ProfileAddressModel {

    /**
     * These three fields have no annotation, so Gson reads them from the keys "selectProvince",
     * "selectDistrict" and "selectSubDistrict" exactly.
     */
    var selectProvince = 0
    var selectDistrict = 0
    var selectSubDistrict = 0
    /**
     * Gson matches keys case-sensitively, so "Latitude" fills this field and "latitude" fills the
     * private field below. A payload with only lower-case keys leaves these at 0.0.
     */
    var Latitude = 0.0
    var Longitude = 0.0

    // Lower-case coordinates are only filled and written by Gson; they have no accessors.
    private var latitude = 0.0
    private var longitude = 0.0

    @SerializedName("PartitionKey")
    var partitionKey: String? = null

    @SerializedName("RowKey")
    var rowKey: String? = null

    @SerializedName("ETag")
    var eTag: String? = null

    /**
     * Gson expects a JSON number here, and a quoted non-numeric value makes parsing throw.
     */
    @SerializedName("Timestamp")
    var timestamp = 0

    var createDate = 0

    var modifyDate = 0

    @SerializedName("AddressName")
    var addressName: String? = null

    @SerializedName("IsDefault")
    var isDefault = false

    /**
     * Any? fields take whatever Gson builds for the JSON value: a String, a Double for any number
     * (7 becomes 7.0), a map for an object or a list for an array.
     */
    @SerializedName("type")
    var type: Any? = null

    @SerializedName("ContactNumber")
    var contactNumber: Any? = null

    @SerializedName("FirstName")
    var firstName: Any? = null

    @SerializedName("LastName")
    var lastName: Any? = null

    @SerializedName("Number")
    var number: String? = null

    @SerializedName("Soi")
    var soi: String? = null

    @SerializedName("Floor")
    var floor: String? = null

    @SerializedName("Landmark")
    var landmark: String? = null

    /**
     * Without an annotation, this field is read from the lower-case key "village".
     */
    var village: Any? = null

    @SerializedName("Building")
    var building: String? = null

    @SerializedName("Moo")
    var moo: String? = null

    @SerializedName("Room")
    var room: String? = null

    @SerializedName("Road")
    var road: String? = null

    @SerializedName("Remark")
    var remark: String? = null

    @SerializedName("ProvinceName")
    var provinceName: String? = null

    @SerializedName("ProvinceCode")
    var provinceCode: String? = null

    @SerializedName("DistrictName")
    var districtName: String? = null

    @SerializedName("DistrictCode")
    var districtCode: String? = null

    @SerializedName("SubDistrictName")
    var subDistrictName: String? = null

    @SerializedName("SubDistrictCode")
    var subDistrictCode: String? = null

    @SerializedName("Zipcode")
    var zipcode: String? = null

    @SerializedName("Name")
    var name: Any? = null

    /**
     * The annotation maps the key "UseTax". Without it, Gson would look for "isUseTax".
     */
    @SerializedName("UseTax")
    var isUseTax = false

    @SerializedName("TaxRoad")
    var taxRoad: String? = null

    @SerializedName("TaxRoom")
    var taxRoom: String? = null

    @SerializedName("TaxSoi")
    var taxSoi: String? = null

    @SerializedName("TaxFloor")
    var taxFloor: String? = null

    @SerializedName("TaxMoo")
    var taxMoo: String? = null

    @SerializedName("TaxBuilding")
    var taxBuilding: String? = null

    @SerializedName("TaxName")
    var taxName: String? = null

    @SerializedName("TaxId")
    var taxId: String? = null

    /**
     * The tax codes are Ints, unlike the String districtCode and provinceCode, so a JSON string
     * such as "10" is read as 10 only while it stays numeric.
     */
    @SerializedName("TaxDistrictCode")
    var taxDistrictCode = 0

    @SerializedName("TaxDistrictName")
    var taxDistrictName: String? = null

    @SerializedName("TaxSubDistrictCode")
    var taxSubDistrictCode = 0

    @SerializedName("TaxSubDistrictName")
    var taxSubDistrictName: String? = null

    @SerializedName("TaxProvinceCode")
    var taxProvinceCode = 0

    @SerializedName("TaxProvinceName")
    var taxProvinceName: String? = null

    @SerializedName("TaxZipcode")
    var taxZipcode: String? = null

    @SerializedName("TaxAddress")
    var taxAddress: String? = null

    @SerializedName("TaxNumber")
    var taxNumber: String? = null

    @SerializedName("Active")
    var isActive = false

    @SerializedName("Extra")
    var extra: Extra? = null

    @SerializedName("ProvinceName_en")
    var provinceName_en: String? = null

    @SerializedName("DistrictName_en")
    var districtName_en: String? = null

    @SerializedName("Address")
    var address: Any? = null

    /**
     * Filled from the nested "Extra" JSON object. It can also be parsed on its own.
     */
    class Extra {
        @SerializedName("TaxId")
        var taxId: String? = null

        @SerializedName("Branch")
        var branch: String? = null

        @SerializedName("Subzone")
        var subzone: String? = null

        @SerializedName("AddressId")
        var addressId: String? = null

        @SerializedName("Tier")
        var tier: String? = null

        companion object {
            fun parse(json: String): Extra {
                val gson = Gson()
                return gson.fromJson(json, Extra::class.java)
            }

            fun parses(json: String): ArrayList<Extra>? {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds Extra objects. Without it, a plain ArrayList class would give map
                // elements.
                val listType: Type = object : TypeToken<ArrayList<Extra?>?>() {}.getType()
                return gson.fromJson<ArrayList<Extra>>(json, listType)
            }
        }
    }

    companion object {
        fun parse(result: String): ProfileAddressModel {
            val gson = Gson()
            return gson.fromJson(result, ProfileAddressModel::class.java)
        }

        /**
         * Expects the JSON of the Extra object alone and wraps it in a new model whose other
         * fields keep their defaults.
         */
        fun parseExtra(result: String): ProfileAddressModel? {
            val model = ProfileAddressModel()
            val gson = Gson()
            model.extra = gson.fromJson(result, Extra::class.java)
            return model
        }

        fun parses(json: String): ArrayList<ProfileAddressModel>? {
            val gson = Gson()
            // The input must be a top-level JSON array of address objects, for example
            // "[{...},{...}]" gives a list of two models.
            val listType: Type = object : TypeToken<ArrayList<ProfileAddressModel?>?>() {}.getType()
            return gson.fromJson<ArrayList<ProfileAddressModel>>(json, listType)
        }
    }
}
