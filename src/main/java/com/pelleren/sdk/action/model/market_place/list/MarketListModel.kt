/*
 * Holds one market list entry that Gson fills from JSON by the serialized names on its fields,
 * either as a single object through parseObj or as an array through parseList. For passing between
 * Android components, the whole model is written to a Parcel as one JSON string and read back by
 * CREATOR through parseObj. Entries nest through subCampaigns and items, so a single parse or
 * parcel round trip carries the whole tree along with it.
 */
package com.pelleren.sdk.action.model.market_place.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Keeps this class and its members from being removed or renamed by code shrinking, since Gson
 * finds and sets the fields by reflection.
 */
@Keep
open class MarketListModel : BaseModel() {


    companion object {

        /**
         * The anonymous TypeToken subclass captures the full generic type, so each array element
         * is built as a MarketListModel rather than a generic map. Malformed JSON makes Gson throw
         * rather than return null.
         */
        fun parseList(json: String): ArrayList<MarketListModel>? {
            return Gson().fromJson<ArrayList<MarketListModel>>(json, object : TypeToken<ArrayList<MarketListModel>>() {

            }.type)
        }

        /**
         * Uses a default Gson, so JSON keys with no matching field are ignored and absent keys
         * leave the field initializers in place.
         */
        fun parseObj(json: String): MarketListModel? {
            return Gson().fromJson(json, MarketListModel::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MarketListModel> {
            override fun createFromParcel(parcel: Parcel): MarketListModel {
                // Consumes exactly the one JSON string written by writeToParcel, keeping the parcel
                // position in step for whatever follows it, and rebuilds the model from it.
                val json = parcel.readString() ?: return MarketListModel()
                // When the JSON literal is null, Gson returns null, and this falls back to a blank
                // model so the Creator never yields null.
                return parseObj(json) ?: MarketListModel()
            }

            // Slots start as null, which is why the element type is nullable.
            override fun newArray(size: Int): Array<MarketListModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerializedName("ID")
    var ID: String? = null

    @SerializedName("Type")
    var type: String? = null

    @SerializedName("CustomInput")
    var CustomInput: String? = null

    @SerializedName("ModifyDate")
    var ModifyDate: Long = 0
    @SerializedName("Name")
    var Name: String? = null
    @SerializedName("Detail")
    var Detail: String? = null
    @SerializedName("Extra")
    var Extra: String? = null
    @SerializedName("RedeemMedia")
    var RedeemMedia: Int = 0
    /**
     * Private so reads go through getPointType, which turns null into an empty string.
     */
    @SerializedName("PointType")
    private var PointType: String? = null
    @SerializedName("CategoryId")
    var CategoryId: Int = 0
    @SerializedName("CategorySequence")
    var CategorySequence: Int = 0
    @SerializedName("CategoryName")
    var CategoryName: String? = null
    @SerializedName("ParentCategoryId")
    var ParentCategoryId: String? = null
    @SerializedName("HashTagJson")
    var HashTagJson: String? = null
    @SerializedName("Vote")
    var Vote: Int = 0
    @SerializedName("Like")
    var Like: Int = 0
    @SerializedName("Buzz")
    var Buzz: Int = 0
    @SerializedName("CurrentDate")
    var CurrentDate: Long = 0
    @SerializedName("StartDate")
    var StartDate: Long = 0
    @SerializedName("ExpireDate")
    var ExpireDate: Long = 0
    @SerializedName("RedeemMostPerPerson")
    var RedeemMostPerPerson: Double = 0.0
    @SerializedName("DayRemain")
    var DayRemain: Int = 0
    @SerializedName("DayProceed")
    var DayProceed: Int = 0
    @SerializedName("UserLevel")
    var UserLevel: Long? = null
    @SerializedName("Location")
    var Location: String? = null
    @SerializedName("SubscriptionTime")
    var SubscriptionTime: Long? = null
    @SerializedName("SubscriptionPeriod")
    var SubscriptionPeriod: Long? = null
    @SerializedName("RankVote")
    var RankVote: String? = null
    @SerializedName("UserVisibility")
    var UserVisibility: String? = null
    @SerializedName("AgencyId")
    var AgencyId: Long = 0
    @SerializedName("AgencyName")
    var AgencyName: String? = null
    @SerializedName("Quantity")
    var Quantity: Double = 0.0
    @SerializedName("TracesJson")
    var TracesJson: String? = null
    @SerializedName("PointPerUnit")
    var PointPerUnit: Double = 0.0
    @SerializedName("OtherPointPerUnit")
    var OtherPointPerUnit: String? = null
    @SerializedName("PricePerUnit")
    var PricePerUnit: Double = 0.0
    @SerializedName("IsSponsor")
    var IsSponsor: Boolean = false
    @SerializedName("FullImageUrl")
    var FullImageUrl: String? = null
    @SerializedName("Website")
    private var Website: String? = null
    @SerializedName("CustomCaption")
    var CustomCaption: String? = null
    @SerializedName("isSelected")
    var isSelected: Boolean = false
    @SerializedName("ItemCountSold")
    var itemCountSold: Long? = null

    @SerializedName("MasterCampaignId")
    var MasterCampaignId: String? = null
    @SerializedName("Caption")
    var Caption: String? = null
    @SerializedName("RedeemCount")
    var RedeemCount: Int? = null

    @SerializedName("Discount")
    var Discount: Double = 0.0
    @SerializedName("OriginalPrice")
    var OriginalPrice: Double = 0.0
    @SerializedName("Rating")
    var Rating: Double = 0.0
    @SerializedName("Qty")
    var Qty: Double = 0.0
    @SerializedName("Delivered")
    var isDelivered: Boolean = false
    @SerializedName("NextRedeemDate")
    var NextRedeemDate: Long? = null
    @SerializedName("CrossAppCampaignId")
    var CrossAppCampaignId: Boolean = false
    /**
     * Same type as the parent, so each sub campaign is parsed and parcelled recursively with all
     * of its own fields.
     */
    @SerializedName("SubCampaigns")
    var subCampaigns: ArrayList<MarketListModel>? = null
    @SerializedName("ReferenceCode")
    var referenceCode: String? = null
    @SerializedName("HasCrossApp")
    var HasCrossApp: Boolean = false
    @SerializedName("IsConditionPass")
    var IsConditionPass: Boolean = false
    @SerializedName("IsCheckUserCampaignPermission")
    var IsCheckUserCampaignPermission: Boolean = false

    @SerializedName("header")
    var header: Boolean = false
    @SerializedName("footer")
    var footer: Boolean = false

    /**
     * Has no serialized name, so Gson reads and writes it under the field name itself; this also
     * holds for handlerType, and both travel in the parcel JSON.
     */
    var items: ArrayList<MarketListModel> = arrayListOf()

    var handlerType: Int = 0



    /**
     * Declared nullable but returns an empty string in place of null, so callers get a non-null
     * value even when the JSON lacked the key.
     */
    fun getPointType(): String? {
        return PointType ?: ""
    }

    fun setPointType(pointType: String?) {
        this.PointType = pointType

    }

    fun getWebsite(): String? {
        return Website ?: ""
    }

    /**
     * Stores null as given; only getWebsite replaces it with an empty string.
     */
    fun setWebsite(website: String?) {
        this.Website = website

    }

    /**
     * Writes the model as a single JSON string, nulls included, so a parcelled copy comes back with
     * every field.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A fresh Gson is built on every write; the explicit nulls it emits are read back by
        // parseObj as nulls, so the copy matches the source field for field.
        parcel.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }
}
