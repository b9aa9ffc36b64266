/*
 * Maps a points JSON payload onto mutable Gson-annotated fields, with nested beans for point
 * updates, traces and badges, and carries it across Android parcels. Every parse goes through
 * Gson, either directly via the companion helpers or after a parcel round trip via Creator.
 * Creator reads back the single JSON string that writeToParcel wrote. The annotation key names,
 * not the Kotlin property names, decide which input key fills each field, so a property can be
 * renamed without changing the wire format.
 */
package com.pelleren.sdk.action.model.point

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

@Keep
open class PointModel() : BaseModel() {

    @SerializedName("time")
    var time = 0

    @SerializedName("points")
    var points: Long = 0

    @SerializedName("description")
    var description: String? = null

    @SerializedName("updated_points")
    var updated_points: UpdatedPointsBean? = null

    @SerializedName("updated_points_other")
    var updatedPointsOther: UpdatedPointsOtherBean? = null

    @SerializedName("traces")
    var traces: ArrayList<Trace>? = null

    @SerializedName("badges")
    var badges: ArrayList<BadgesBean>? = null

    // The model is written as one JSON string, so all field state travels through the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // serializeNulls writes null fields as explicit JSON nulls. A new Gson instance is built
        // on every call.
        parcel.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }

    /**
     * Holds the same time and points pair as UpdatedPointsBean, but points is a Long. It also has
     * its own helpers to parse a single object or a JSON array.
     */
    class UpdatedPointsOtherBean {
        @SerializedName("time")
        var time = 0

        @SerializedName("points")
        var points: Long = 0

        companion object {
            fun parse(json: String): UpdatedPointsOtherBean {
                return Gson().fromJson(json, UpdatedPointsOtherBean::class.java)
            }

            fun parses(json: String): ArrayList<UpdatedPointsOtherBean> {
                // The anonymous TypeToken subclass keeps the element type at runtime. Passing
                // ArrayList::class.java instead would make Gson fill the list with generic maps
                // rather than UpdatedPointsOtherBean instances.
                val type: Type = object : TypeToken<ArrayList<UpdatedPointsOtherBean>>() {}.type
                return Gson().fromJson(json, type)
            }
        }
    }

    /**
     * points is an Int here, so a JSON number outside the Int range makes Gson fail the whole
     * parse, unlike the Long points fields elsewhere.
     */
    class UpdatedPointsBean {
        @SerializedName("time")
        var time = 0

        @SerializedName("points")
        var points = 0
    }

    /**
     * Trace keys are capitalised, unlike the top-level keys, so a lowercase "points" key would not
     * fill points here.
     */
    class Trace {
        @SerializedName("Id")
        var id: String? = null

        /**
         * Because this is typed as Any?, Gson stores whatever JSON arrives: strings, Double
         * numbers, maps or lists.
         */
        @SerializedName("ObjectId")
        var objectId: Any? = null

        @SerializedName("Points")
        var points: Long = 0

        @SerializedName("Change")
        var change: Long = 0

        @SerializedName("Current")
        var current: Long = 0

        @SerializedName("UserDescription")
        var userDescription: String? = null

        @SerializedName("ValueResetReason")
        var valueResetReason: String? = null

        @SerializedName("UserLevel")
        var userLevel: Long = 0
    }

    /**
     * The boolean properties keep their isXxx names, but the annotations bind them to the
     * unlocked_by_others and IsSkipNoti keys.
     */
    class BadgesBean {

        @SerializedName("id")
        var id: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("fb_description")
        var fb_description: Any? = null

        @SerializedName("points")
        var points = 0

        @SerializedName("level")
        var level = 0

        @SerializedName("CustomInfo")
        var customInfo: Any? = null

        @SerializedName("unlocked_by_others")
        var isUnlocked_by_others = false

        @SerializedName("IsSkipNoti")
        var isIsSkipNoti = false

        @SerializedName("UserLevel")
        var userLevel: Long = 0

        @SerializedName("auto_redeem")
        var auto_redeem: AutoRedeem? = null
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor
     * that Gson can call. buzzebees nests a whole PointModel, so one badge's redemption can carry
     * another points payload, parsed recursively.
     */
    data class AutoRedeem(
        @SerializedName("AgencyId") var agencyId: Int? = 0,
        @SerializedName("AgencyName") var agencyName: String? = "",
        @SerializedName("buzzebees") var buzzebees: PointModel? = null,
        @SerializedName("CampaignId") var campaignId: Int? = 0,
        @SerializedName("CatId") var catId: Int? = 0,
        @SerializedName("CategoryDetail") var categoryDetail: Any? = Any(),
        @SerializedName("ConditionAlert") var conditionAlert: Any? = Any(),
        @SerializedName("CurrentDate") var currentDate: Int? = 0,
        @SerializedName("ExpireIn") var expireIn: Any? = Any(),
        @SerializedName("InterfaceDisplay") var interfaceDisplay: Any? = Any(),
        @SerializedName("IsConditionPass") var isConditionPass: Boolean? = false,
        @SerializedName("IsNotAutoUse") var isNotAutoUse: Boolean? = false,
        @SerializedName("ItemNumber") var itemNumber: Int? = 0,
        @SerializedName("MasterCampaignName") var masterCampaignName: Any? = Any(),
        @SerializedName("Name") var name: String? = "",
        @SerializedName("NextRedeemDate") var nextRedeemDate: Any? = Any(),
        @SerializedName("NextRedeemDatePerCard") var nextRedeemDatePerCard: Any? = Any(),
        @SerializedName("PointType") var pointType: Any? = Any(),
        @SerializedName("PricePerUnit") var pricePerUnit: Double? = .0,
        @SerializedName("PrivilegeMessage") var privilegeMessage: Any? = Any(),
        @SerializedName("PrivilegeMessageEN") var privilegeMessageEN: Any? = Any(),
        @SerializedName("PrivilegeMessageFormat") var privilegeMessageFormat: Any? = Any(),
        @SerializedName("Qty") var qty: Double? = .0,
        @SerializedName("RedeemCount") var redeemCount: Int? = 0,
        @SerializedName("RedeemCountPerCard") var redeemCountPerCard: Int? = 0,
        @SerializedName("RedeemDate") var redeemDate: Int? = 0,
        @SerializedName("RedeemKey") var redeemKey: String? = "",
        @SerializedName("Serial") var serial: String? = "",
        @SerializedName("UseCount") var useCount: Int? = 0,
        @SerializedName("UseCountPerCard") var useCountPerCard: Int? = 0,
        @SerializedName("WalletCard") var walletCard: Any? = Any()
    )

    class Creator : Parcelable.Creator<PointModel> {
        override fun createFromParcel(parcel: Parcel): PointModel {
            // Consumes the one JSON string that writeToParcel wrote, so the parcel's read position
            // matches its write position, and rebuilds the model from it.
            val json = parcel.readString() ?: return PointModel()
            return parse(json)
        }

        override fun newArray(size: Int): Array<PointModel?> {
            // Only sizes the array; its slots start as null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Throws Gson's JsonSyntaxException on malformed JSON. Fields whose keys are absent keep
         * the defaults set in their declarations: 0 for the numbers and null for the references.
         */
        fun parse(json: String): PointModel {
            return Gson().fromJson(json, PointModel::class.java)
        }

        fun parses(json: String): ArrayList<PointModel> {
            // Expects a JSON array at the top level; a single JSON object makes Gson fail.
            val type: Type = object : TypeToken<ArrayList<PointModel>>() {}.type
            return Gson().fromJson(json, type)
        }

        @JvmField val CREATOR: Parcelable.Creator<PointModel> = Creator()
    }
}
