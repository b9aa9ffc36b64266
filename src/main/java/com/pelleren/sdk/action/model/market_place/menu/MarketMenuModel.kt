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
     * Nests the same type, so a menu forms a tree; stays null when the JSON omits the key.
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

        /**
         * Gson returns null for empty input, which throws here because the return type is
         * non-null.
         */
        fun parseList(json: String): ArrayList<MarketMenuModel> {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MarketMenuModel items rather than maps.
            val listType = object : TypeToken<ArrayList<MarketMenuModel>>(){}.type
            return gson.fromJson(json, listType)
        }
        fun parseObj(json: String): MarketMenuModel {
            val gson = Gson()
            return gson.fromJson(json, MarketMenuModel::class.java)
        }
    }

    // Only a presence marker is parceled; the fields themselves are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    constructor() : super() {

    }

    class Creator : Parcelable.Creator<MarketMenuModel> {

        override fun createFromParcel(parcel: Parcel): MarketMenuModel {
            // Reads back the marker int so the parcel position stays aligned; the returned model
            // holds only constructor defaults.
            parcel.readInt()
            return MarketMenuModel()
        }

        override fun newArray(size: Int): Array<MarketMenuModel?> {
            return arrayOfNulls(size)
        }
    }
}
