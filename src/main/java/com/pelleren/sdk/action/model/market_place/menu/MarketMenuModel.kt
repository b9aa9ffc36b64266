/*
 * Holds one menu entry, which may contain nested subcategory entries. Gson fills it from JSON
 * through the companion parsers, and it is passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel are a strict pair: the reader must consume the marker
 * int, index, subcategory list, visibility value and string array in exactly the order the writer
 * emits them. Subcategories go through the same CREATOR, so a whole nested tree is parceled.
 */
package com.pelleren.sdk.action.model.market_place.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Keep
open class MarketMenuModel : BaseModel{

    var index: Int = 0

    /**
     * Holds child entries of this same type. A null list survives parceling as null, not as an
     * empty list.
     */
    @SerializedName("subcats")
    var subcats: ArrayList<MarketMenuModel>? = null

    @SerializedName("uservisibility")
    var uservisibility: Long? = null

    @SerializedName("mode")
    var mode: String = ""

    @SerializedName("list_config")
    var list_config: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("count")
    var count: String = ""

    @SerializedName("name_th")
    var name_th: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name_en")
    var name_en: String = ""

    @SerializedName("image_url")
    var image_url: String = ""

    @SerializedName("image")
    var image: String = ""

    @SerializedName("detail")
    var detail: String = ""

    @SerializedName("image_select")
    var imageSelect: String = ""

    @SerializedName("other")
    var other: String = ""

    @SerializedName("dashboard_key")
    var dashboard_key: String = ""

    @SerializedName("selected")
    var selected: String = ""

    @SerializedName("size")
    var size: String = ""

    @SerializedName("menu_config")
    var menu_config: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("image_url_active")
    var image_url_active: String = ""

    @SerializedName("image_url_inactive")
    var image_url_inactive: String = ""

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<MarketMenuModel> = Creator()

        fun parseList(json: String): ArrayList<MarketMenuModel> {
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<MarketMenuModel>>(){}.type
            // If Gson yields null for the input, the caller gets a new empty list instead of null.
            return gson.fromJson<ArrayList<MarketMenuModel>>(json, listType) ?: ArrayList()
        }
        fun parseObj(json: String): MarketMenuModel {
            val gson = Gson()
            return gson.fromJson(json, MarketMenuModel::class.java)
        }
    }

    // A presence marker is parceled ahead of the fields.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeInt(index)
        // Each child is written with its own writeToParcel, so nested menus recurse to any depth.
        out.writeTypedList(subcats)
        // writeValue stores a type tag, so a null visibility round-trips as null and is not turned
        // into zero.
        out.writeValue(uservisibility)
        // The array has 19 entries, and their order is the contract read back as s[0] to s[18]. A
        // new string field must be added at the same position on both sides, or every later field
        // shifts.
        out.writeStringArray(arrayOf(mode, list_config, name, count, name_th, id, name_en,
            image_url, image, detail, imageSelect, other, dashboard_key, selected, size,
            menu_config, type, image_url_active, image_url_inactive))
    }

    constructor() : super() {

    }

    class Creator : Parcelable.Creator<MarketMenuModel> {

        override fun createFromParcel(parcel: Parcel): MarketMenuModel {
            // Reads back the marker int so the parcel position stays aligned, then the fields.
            parcel.readInt()
            return MarketMenuModel().apply {
                index = parcel.readInt()
                subcats = parcel.createTypedArrayList(MarketMenuModel.CREATOR)
                uservisibility = parcel.readValue(Long::class.java.classLoader) as Long?
                val s = parcel.createStringArray()!!.map { it ?: "" }
                mode = s[0]
                list_config = s[1]
                name = s[2]
                count = s[3]
                name_th = s[4]
                id = s[5]
                name_en = s[6]
                image_url = s[7]
                image = s[8]
                detail = s[9]
                imageSelect = s[10]
                other = s[11]
                dashboard_key = s[12]
                selected = s[13]
                size = s[14]
                menu_config = s[15]
                type = s[16]
                image_url_active = s[17]
                image_url_inactive = s[18]
            }
        }

        override fun newArray(size: Int): Array<MarketMenuModel?> {
            // The platform fills these slots later. They start as null, which is why the element
            // type is nullable.
            return arrayOfNulls(size)
        }
    }
}
