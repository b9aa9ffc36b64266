/*
 * Maps a place record, with nested coordinates and a list of services, from JSON through Gson and
 * passes it between components as a Parcelable. Parcelling writes the whole object as one JSON
 * string, and CREATOR parses that string back, so the write side and the read side must stay in
 * step.
 */
package com.pelleren.sdk.action.model.place

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson fills by reflection.
 */
@Keep
open class PlaceModel : BaseModel() {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("rank")
    var rank: Int = 0

    @SerializedName("region")
    var region: String? = null

    @SerializedName("like")
    var like: Int = 0

    @SerializedName("buzz")
    var buzz: Int = 0

    @SerializedName("isBuzzeBeesPlace")
    var isIsBuzzeBeesPlace: Boolean = false

    @SerializedName("expert")
    var expert: String? = null

    @SerializedName("location")
    var location: LocationBean? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("contact_number")
    var contactNumber: String? = null

    /**
     * The code fields are nullable Ints, so a missing value stays null, unlike rank or like, which
     * fall back to 0.
     */
    @SerializedName("district_code")
    var districtCode: Int? = null

    @SerializedName("subdistrict_code")
    var subDistrictCode: Int? = null

    @SerializedName("province_code")
    var provinceCode: Int? = null

    @SerializedName("working_day")
    var workingDay: String? = null

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("services")
    var services: ArrayList<ServicesBean>? = null

    /**
     * Gson matches this capitalised key exactly, so a lowercase category key in the JSON would
     * leave the field null.
     */
    @SerializedName("Category")
    var category: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("name_en")
    var nameEn: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("description_en")
    var descriptionEn: String? = null

    @SerializedName("working_day_en")
    var workingDayEn: String? = null

    @SerializedName("address_en")
    var addressEn: String? = null

    class LocationBean {
        @SerializedName("latitude")
        var latitude: Double = 0.0

        @SerializedName("longitude")
        var longitude: Double = 0.0

        companion object {
            fun parse(json: String): LocationBean {
                return Gson().fromJson(json, LocationBean::class.java)
            }

            fun parses(json: String): ArrayList<LocationBean> {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // LocationBean items rather than plain maps.
                val type = object : TypeToken<ArrayList<LocationBean?>?>() {}.type
                return Gson().fromJson(json, type)
            }
        }
    }

    class ServicesBean {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null

        companion object {
            fun parse(json: String): ServicesBean {
                return Gson().fromJson(json, ServicesBean::class.java)
            }

            fun parses(json: String): ArrayList<ServicesBean> {
                val type = object : TypeToken<ArrayList<ServicesBean?>?>() {}.type
                return Gson().fromJson(json, type)
            }
        }
    }

    // The model is parcelled as one JSON string; the fields are restored on unparcelling.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // serializeNulls writes unset fields as JSON null instead of dropping them, and the nested
        // location and services go into the same string.
        out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceModel> = object : Parcelable.Creator<PlaceModel> {
            override fun createFromParcel(`in`: Parcel): PlaceModel {
                // Reads back the single JSON string so the reads match what writeToParcel wrote.
                val json = `in`.readString() ?: return PlaceModel()
                // parse returns a new instance built from the JSON, with its nested location and
                // services included.
                return parse(json)
            }

            override fun newArray(size: Int): Array<PlaceModel?> {
                // Returns an array of nulls of the requested size, for example three empty slots
                // when size is 3.
                return arrayOfNulls(size)
            }
        }

        fun parse(json: String): PlaceModel {
            return Gson().fromJson(json, PlaceModel::class.java)
        }

        fun parses(json: String): ArrayList<PlaceModel> {
            // This uses the same TypeToken approach as the nested beans, so each list item comes
            // back as a PlaceModel.
            val type = object : TypeToken<ArrayList<PlaceModel?>?>() {}.type
            return Gson().fromJson(json, type)
        }
    }
}
