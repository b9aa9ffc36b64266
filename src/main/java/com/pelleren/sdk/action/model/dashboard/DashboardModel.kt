/*
 * Holds one dashboard item that Gson fills from JSON, including nested items of the same type in
 * subcampaigndetails. The object is parcelled by turning the whole thing into one JSON string and
 * rebuilding it from that string, so every field crosses the parcel. That includes fields with no
 * key mapping, such as index and extra. A few hand-written accessors add behaviour on top:
 * getAutoredeem turns a string into a Boolean, and getId turns a null id into an empty string.
 */
package com.pelleren.sdk.action.model.dashboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Keep
open class DashboardModel:BaseModel {

    @SerializedName("createBy")
    var createBy:String? = null
    @SerializedName("createByEN")
    var createByEN:String? = null
    @SerializedName("hashtags")
    var hashtags:String? = null
    @SerializedName("redeem_media")
    var redeem_media:String? = null
    @SerializedName("wallet_cardtype")
    var wallet_cardtype:String? = null
    @SerializedName("wallet_url")
    var wallet_url:String? = null
    @SerializedName("wallet_issuer")
    var wallet_issuer:String? = null
    @SerializedName("subcampaigndetails")
    var subcampaigndetails:ArrayList<DashboardModel>? = null
    @SerializedName("config")
    var config:String? = null
    @SerializedName("wallet_promotion")
    var wallet_promotion:String? = null
    @SerializedName("wallet_verify_success_redeem_campaign")
    var wallet_verify_success_redeem_campaign:String? = null
    @SerializedName("category_inactive_url")
    var category_inactive_url:String? = null
    @SerializedName("category_inactive_campaign")
    var category_inactive_campaign:String? = null
    @SerializedName("start_time")
    var start_time:String? = null
    @SerializedName("end_time")
    var end_time:String? = null
    @SerializedName("android_package")
    var android_package:String? = null
    /**
     * The lock screen's refresh interval in seconds, read from the first item of its list.
     */
    @SerializedName("update_lockscreen_second")
    var update_lockscreen_second:String? = null
    @SerializedName("uservisibility")
    var uservisibility:String? = null
    @SerializedName("wallet_dashboard_key_activated")
    var wallet_dashboard_key_activated:String? = null
    @SerializedName("wallet_dashboard_key_inactivate")
    var wallet_dashboard_key_inactivate:String? = null
    @SerializedName("type_rotate")
    var type_rotate:String? = null
    @SerializedName("PartitionKey")
    var partitionKey:String? = null
    @SerializedName("RowKey")
    var rowKey:String? = null

    var extra:ExtraModel? = null

    /**
     * Non-null string fields start as "", so an item whose JSON lacks the key reads as an empty
     * string.
     */
    @SerializedName("imgtype")
    var imgtype: String = ""
    @SerializedName("image_url")
    var image_url: String = ""
    @SerializedName("type")
    var type: String = ""
    @SerializedName("line1")
    var line1: String = ""
    @SerializedName("line2")
    var line2: String = ""
    @SerializedName("line3")
    var line3: String = ""
    @SerializedName("line4")
    var line4: String = ""
    @SerializedName("price")
    var price: String = ""
    /**
     * The field is private and nullable, and callers go through getId, which maps null to "".
     */
    @SerializedName("id")
    private var id: String? = ""
    @SerializedName("cat")
    var cat: String = ""
    @SerializedName("url")
    var url: String = ""
    @SerializedName("menu")
    var menu: String = ""
    @SerializedName("size")
    var size: String = ""
    @SerializedName("and_ns")
    var and_ns: String = ""

    @SerializedName("agency_id")
    var agency_id: String = ""

    @SerializedName("ga_label")
    var ga_label: String = ""
    @SerializedName("icon_url")
    var icon_url: String = ""
    @SerializedName("ga_campaign_name")
    var ga_campaign_name: String = ""
    @SerializedName("ga_category_name")
    var ga_category_name: String = ""
    @SerializedName("ga_name")
    var ga_name: String = ""
    @SerializedName("name")
    var name: String = ""
    @SerializedName("nameEN")
    var nameEN:String = ""
    @SerializedName("cat_header_th")
    var cat_header_th: String = ""

    /**
     * These lowercase-named accessors are separate from the property's generated getCat_header_th
     * and setCat_header_th, so both forms exist.
     */
    fun getcat_header_th(): String {
        return cat_header_th
    }

    @SerializedName("cat_header_en")
    var cat_header_en: String = ""

    fun getcat_header_en(): String {
        return cat_header_en
    }
    @SerializedName("sub_dashboard_key")
    var sub_dashboard_key: String = ""
    @SerializedName("hashtag_list_config")
    var hashtag_list_config: String = ""
    @SerializedName("autoredeem")
    private var autoredeem: String = ""

    /**
     * Only the exact string "true" counts, so "True", "1" or an empty string all give false.
     */
    fun getAutoredeem(): Boolean {
        return autoredeem == "true"
    }

    fun setAutoredeem(autoredeem: String) {
        this.autoredeem = autoredeem
    }

    fun getId(): String {
        return id ?: ""
    }

    fun setId(id: String?) {
        this.id = id
    }


    /**
     * These are nullable with a default of 0, so a missing key gives 0 while an explicit JSON null
     * gives null.
     */
    @SerializedName("end_date")
    var end_date:Long? = 0

    @SerializedName("start_date")
    var start_date:Long? = 0

    /**
     * The default of -1 holds until something sets it. Because it is serialized under the name
     * "index", it survives parcelling.
     */
    var index:Int = -1

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DashboardModel> {
            override fun createFromParcel(parcel: Parcel): DashboardModel {
                // Consumes the single JSON string that writeToParcel writes, keeping the parcel
                // position in step, and rebuilds the model from it; the two must change together.
                val json = parcel.readString() ?: return DashboardModel()
                return parseDashboard(json)
            }
            // The array starts filled with nulls, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<DashboardModel?> = arrayOfNulls(size)

        }

        fun parseDashboard(json: String): DashboardModel = Gson().fromJson(json, DashboardModel::class.java)

        /**
         * Like parseDashboard, this creates a new Gson on every call.
         */
        fun parseDashboards(json: String): ArrayList<DashboardModel> {
            val listType = object : TypeToken<ArrayList<DashboardModel>>() {}.type
            // A null result from Gson, such as for empty input, becomes an empty list.
            return Gson().fromJson<ArrayList<DashboardModel>>(json, listType) ?: ArrayList()
        }
    }

    /**
     * Gson uses this no-arg constructor, so the initializers ("", -1, 0) apply to keys the JSON
     * leaves out.
     */
    constructor()

    /**
     * serializeNulls writes null fields as explicit nulls so that they come back null. For
     * example, a null id is written as "id":null and read back as null, not as the "" initializer,
     * and getId still returns "".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must match createFromParcel, which reads back exactly this one JSON string.
        out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }

    fun setcat_header_en(cat_header_en: String) {
        this.cat_header_en = cat_header_en
    }

    fun setcat_header_th(cat_header_th: String) {
        this.cat_header_th = cat_header_th
    }

}
