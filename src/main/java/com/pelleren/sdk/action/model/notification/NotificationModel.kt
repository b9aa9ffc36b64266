/*
 * Holds one notification record parsed from server JSON and lets it pass between Android
 * components as a Parcelable by converting it to and from JSON. The @SerializedName keys bind JSON
 * fields to properties, and the nested ObjectEntity holds the payload, including a PointModel.
 * writeToParcel turns the whole object into one JSON string. CREATOR reads that string back
 * through parseNotification, which also parses raw server JSON, while parseNotifications parses a
 * JSON array.
 */
package com.pelleren.sdk.action.model.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.pelleren.sdk.action.model.point.PointModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Gson creates instances and sets fields by reflection, so this marks the class to be kept through
 * code shrinking.
 */
@Keep
class NotificationModel : BaseModel() {
    /**
     * Every property has an initializer, so the class has a no-argument constructor that Gson
     * runs, and keys missing from the JSON keep these defaults.
     */
    @SerializedName("PartitionKey")
    var partitionKey: String? = null

    @SerializedName("RowKey")
    var rowKey: String? = null

    /**
     * A JSON null for a primitive Long field is not applied, so the value stays 0 rather than
     * failing.
     */
    @SerializedName("Timestamp")
    var timestamp: Long = 0

    @SerializedName("ObjectCategoryId")
    var objectCategoryId: Int = 0

    @SerializedName("ObjectType")
    var objectType: String? = null

    @SerializedName("CreateTime")
    var createTime: Long = 0

    /**
     * Binding uses the annotation string, not the property name, so the property can be renamed
     * freely but changing "IsRead" stops the value from loading.
     */
    @SerializedName("IsRead")
    var isIsRead: Boolean = false

    /**
     * Backticks are needed because object is a Kotlin keyword; this stays null when the payload
     * has no "Object" key.
     */
    @SerializedName("Object")
    var `object`: ObjectEntity? = null

    /**
     * One flat class with fields for many payload shapes; Gson fills only the keys present and
     * skips unknown ones.
     */
    class ObjectEntity {
        @SerializedName("AgencyAddress")
        var agencyAddress: String? = null

        @SerializedName("AgencyCity")
        var agencyCity: String? = null

        @SerializedName("AgencyCountry")
        var agencyCountry: String? = null

        @SerializedName("AgencyId")
        var agencyId: Long = 0

        @SerializedName("AgencyLogo")
        var agencyLogo: String? = null

        @SerializedName("AgencyName")
        var agencyName: String? = null

        @SerializedName("AgencyNotiPerDay")
        var agencyNotiPerDay: String? = null

        @SerializedName("AgencyTel")
        var agencyTel: String? = null

        @SerializedName("AgencyZipCode")
        var agencyZipCode: String? = null

        /**
         * Parsed with the same Gson instance as the parent, so PointModel must also be
         * Gson-readable.
         */
        @SerializedName("buzzebees")
        var buzzebees: PointModel? = null

        /**
         * The 0 default only applies when the key is missing; an explicit JSON null sets null, so
         * callers must null-check.
         */
        @SerializedName("CampaignId")
        var campaignId: Int? = 0

        @SerializedName("CatId")
        var catId: Int? = 0

        /**
         * Typed Any, so Gson stores whatever JSON appears in its generic form: a map for objects,
         * a list for arrays, a Double for numbers. A default Any() is written as {} and comes back
         * from a parcel as an empty map.
         */
        @SerializedName("CategoryDetail")
        var categoryDetail: Any? = Any()

        @SerializedName("CategoryId")
        var categoryId: Int = 0

        @SerializedName("ConditionAlert")
        var conditionAlert: Any? = Any()

        @SerializedName("CurrentDate")
        var currentDate: Int? = 0

        @SerializedName("Delivered")
        var delivered: String? = null

        @SerializedName("Discount")
        var discount: String? = null

        @SerializedName("ExpireDate")
        var expireDate: Long = 0

        @SerializedName("ExpireIn")
        var expireIn: Any? = Any()

        @SerializedName("FullImageUrl")
        var fullImageUrl: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("InterfaceDisplay")
        var interfaceDisplay: Any? = Any()

        @SerializedName("IsCheckUserCampaignPermission")
        var isCheckUserCampaignPermission: String? = null

        @SerializedName("IsConditionPass")
        var isConditionPass: String? = null

        @SerializedName("IsNotAutoUse")
        var isNotAutoUse: Boolean? = false

        @SerializedName("IsSponsor")
        var isSponsor: Boolean = false

        @SerializedName("ItemNumber")
        var itemNumber: Int? = 0

        @SerializedName("key")
        var key: String? = null

        @SerializedName("LocationAgencyId")
        var locationAgencyId: Int = 0

        @SerializedName("MasterCampaignId")
        var masterCampaignId: String? = null

        @SerializedName("MasterCampaignName")
        var masterCampaignName: Any? = Any()

        @SerializedName("ModifyDate")
        var modifyDate: Long = 0

        @SerializedName("name")
        var name: String? = null

        /**
         * This key is scoped to the nested object, so it does not clash with the outer
         * PartitionKey.
         */
        @SerializedName("PartitionKey")
        var partitionKey: String? = null

        @SerializedName("PointPerUnit")
        var pointPerUnit: String? = null

        @SerializedName("points")
        var points: Int = 0

        @SerializedName("PricePerUnit")
        var pricePerUnit: String? = null

        @SerializedName("PrivilegeMessage")
        var privilegeMessage: Any? = Any()

        @SerializedName("PrivilegeMessageFormat")
        var privilegeMessageFormat: Any? = Any()

        @SerializedName("PrivilegeMessageEN")
        var privilegeMessageEN: Any? = Any()

        @SerializedName("Qty")
        var qty: String? = null

        @SerializedName("Rating")
        var rating: String? = null

        @SerializedName("RedeemCount")
        var redeemCount: Int? = 0

        @SerializedName("RedeemCountPerCard")
        var redeemCountPerCard: Int? = 0

        @SerializedName("RedeemDate")
        var redeemDate: Int? = 0

        /**
         * The empty-string default holds only when the key is absent; a JSON null still replaces
         * it with null.
         */
        @SerializedName("RedeemKey")
        var redeemKey: String? = ""

        @SerializedName("RedeemMostPerPerson")
        var redeemMostPerPerson: String? = null

        @SerializedName("Serial")
        var serial: String? = ""

        @SerializedName("SendNotifications")
        var isSendNotifications: Boolean = false

        @SerializedName("SendPullNotifications")
        var isSendPullNotifications: Boolean = false

        @SerializedName("StartDate")
        var startDate: Long = 0

        @SerializedName("TracesJson")
        var tracesJson: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("UseCount")
        var useCount: Int? = 0

        @SerializedName("UseCountPerCard")
        var useCountPerCard: Int? = 0

        @SerializedName("UserId")
        var userId: String? = null

        @SerializedName("Visibility")
        var visibility: Long = 0

        @SerializedName("Website")
        var website: String? = null

        @SerializedName("WalletCard")
        var walletCard: Any? = Any()

        @SerializedName("NextRedeemDate")
        var nextRedeemDate: Any? = Any()

        @SerializedName("NextRedeemDatePerCard")
        var nextRedeemDatePerCard: Any? = Any()

        @SerializedName("ParentId")
        var parentID: String? = ""

        @SerializedName("ParentCategoryID")
        var parentCategoryID: String? = null

        @SerializedName("Buzz")
        var buzz: String? = null

        @SerializedName("BuzzKey")
        var buzzKey: String? = null

        @SerializedName("CommentBuzzKey")
        var commentBuzzKey: String? = null

        @SerializedName("DayRemain")
        var dayRemain: String? = null

        @SerializedName("PointType")
        var pointType: Any? = Any()

        @SerializedName("unlocked_by_others")
        var isUnlocked_by_others: Boolean = false

        @SerializedName("package_number")
        var package_number: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("order_id")
        var order_id: String? = null

        @SerializedName("topicId")
        var topicId: String? = null

        @SerializedName("description")
        var description: String? = null

        /**
         * Gson matches keys case-sensitively, so "Message", "Name" and "ID" are separate from
         * "message", "name" and "id". Both spellings are declared so that either one is captured.
         */
        @SerializedName("Message")
        var MMessage: String? = null

        @SerializedName("Name")
        var NName: String? = null

        @SerializedName("ID")
        var IID: String? = null

        @SerializedName("level")
        var level: Int = 0

        @SerializedName("url")
        var url: String? = null

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationModel> =
            object : Parcelable.Creator<NotificationModel> {
                override fun createFromParcel(`in`: Parcel): NotificationModel {
                    // Consumes the JSON string written by writeToParcel and rebuilds the model
                    // from it.
                    val json = `in`.readString() ?: return NotificationModel()
                    return parseNotification(json)
                }

                // Returns an array of nulls of the requested size for the framework to fill.
                override fun newArray(size: Int): Array<NotificationModel?> {
                    return arrayOfNulls<NotificationModel>(size)
                }
            }

        /**
         * Uses a fresh default Gson, so a malformed string throws JsonSyntaxException, and null
         * fields are simply not set.
         */
        fun parseNotification(json: String): NotificationModel {
            return Gson().fromJson(json, NotificationModel::class.java)
        }

        fun parseNotifications(json: String): ArrayList<NotificationModel> {
            // The anonymous TypeToken subclass keeps the generic element type at runtime; without
            // it Gson would fill the list with maps instead of NotificationModel objects.
            val listType = object : TypeToken<ArrayList<NotificationModel>>() {}.type
            return Gson().fromJson(json,listType)
        }
    }

    /**
     * Writes the model as a single JSON string, nulls included, so every field crosses the parcel.
     * createFromParcel must read exactly this one string back to keep the parcel position aligned
     * for whatever follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Gson also includes fields inherited from BaseModel, so they cross the parcel inside the
        // same string.
        out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }
}
