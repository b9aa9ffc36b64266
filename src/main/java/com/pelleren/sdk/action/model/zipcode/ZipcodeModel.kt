/*
 * Describes one address row mapped from JSON keys by Gson: province, district and sub-district
 * codes and names, the zip code, and audit fields. It also parses JSON into a single row or into a
 * list of rows.
 */
package com.pelleren.sdk.action.model.zipcode

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

open class ZipcodeModel {

    @SerializedName("Active")
    var active: Boolean = false

    @SerializedName("CityId")
    var cityId: String? = null

    @SerializedName("CreateBy")
    var createBy: String? = null

    @SerializedName("CreateDate")
    var createDate: Int = 0

    @SerializedName("DistrictCode")
    var districtCode: String? = null

    @SerializedName("DistrictName")
    var districtName: String? = null

    @SerializedName("DistrictName_EN")
    var districtNameEN: String? = null

    @SerializedName("ModifyBy")
    var modifyBy: String? = null

    @SerializedName("ModifyDate")
    var modifyDate: Int = 0

    @SerializedName("ProvinceCode")
    var provinceCode: String? = null

    @SerializedName("ProvinceName")
    var provinceName: String? = null

    @SerializedName("ProvinceName_EN")
    var provinceNameEN: String? = null

    @SerializedName("SubDistrictCode")
    var subDistrictCode: String? = null

    @SerializedName("SubDistrictName")
    var subDistrictName: String? = null

    @SerializedName("SubDistrictName_EN")
    var subDistrictNameEN: String? = null

    @SerializedName("ZipCode")
    var zipCode: String? = null


    /**
     * Returns a new instance and leaves the receiver unchanged, so any instance can act as the
     * parser.
     */
    fun parse(json: String): ZipcodeModel {
        return Gson().fromJson(json, ZipcodeModel::class.java)
    }

    fun parses(json: String): ArrayList<ZipcodeModel> {
        // The anonymous TypeToken subclass keeps the ArrayList<ZipcodeModel> element type at
        // runtime, which a plain class literal would lose to erasure.
        val listType = object : TypeToken<ArrayList<ZipcodeModel>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
