/*
 * Represents one comment or post entry that is decoded from JSON keys and passed between Android
 * components as a Parcelable. Parceling goes through JSON. writeToParcel serialises the whole
 * object, including fields inherited from BaseModel and those without annotations. Creator decodes
 * that same string back, so the fields survive the round trip.
 */
package com.pelleren.sdk.action.model.request_help

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel
import com.pelleren.sdk.action.model.point.PointModel

import java.io.File

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

@Keep
open class CommentModel: BaseModel() {

    @SerializedName("RowKey")
    var rowKey: String? = null

    @SerializedName("PartitionKey")
    var partitionKey: String? = null

    @SerializedName("PostId")
    var postId: String? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Sticker")
    var sticker: String? = null

    @SerializedName("ImageUrl")
    var imageUrl: String? = null

    var file: File? = null

    @SerializedName("Width")
    var width: Int = 0

    @SerializedName("Height")
    var height: Int = 0

    @SerializedName("Rating")
    var rating: Int = 0

    @SerializedName("CampaignId")
    var campaignId: Int = 0

    @SerializedName("PlaceId")
    var placeId: Int = 0

    @SerializedName("PlaceName")
    var placeName: String? = null

    @SerializedName("BuzzKey")
    var buzzKey: String? = null

    @SerializedName("AgencyName")
    var agencyName: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("UserId")
    var userId: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("IsReply")
    var isReply: Boolean = false

    @SerializedName("PhotoId")
    var photoId: String? = null

    @SerializedName("CreatedTime")
    var createdTime: Long = 0

    @SerializedName("AgencyId")
    var agencyId: String? = null

    @SerializedName("ETag")
    var eTag: String? = null

    @SerializedName("IsLiked")
    var isLiked: Boolean = false

    @SerializedName("AppId")
    var appId: String? = null

    @SerializedName("IsApproved")
    var isApproved: Boolean = false

    @SerializedName("LocationAgencyId")
    var locationAgencyId: Int = 0

    @SerializedName("Os")
    var os: String? = null

    @SerializedName("Likes")
    var likes: Int = 0

    @SerializedName("CommentCount")
    var commentCount: Int = 0

    @SerializedName("IsRead")
    var isRead: Boolean = false

    @SerializedName("buzzebees")
    var buzzebees: PointModel? = null

    @SerializedName("Timestamp")
    var timestamp: Int = 0

    /**
     * isHeader, isRealData and isNew have no SerializedName, so Gson keys them by their field
     * names. They are still written into the parcel JSON and restored on read.
     */
    var isHeader: Boolean = false

    /**
     * Starts as true, so an instance built by the no-argument constructor, or by a parcel with no
     * string, has it set.
     */
    var isRealData: Boolean = true

    var isNew: Boolean = false
        /**
         * Nothing in this class assigns isNew, so it changes only through Gson, either from server
         * JSON or from the parcel round trip.
         */
        private set

    // Admin user ids carry the "bzb_" prefix
    fun isAdmin(): Boolean {
        // A null userId gives false. The match ignores case, so "BZB_x" also counts.
        return userId?.let { userId ->
            userId.startsWith("bzb_", true)
        } ?: false
    }

    /**
     * One JSON string, nulls included, is written; createFromParcel must read exactly that one
     * string to stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }

    class Creator : Parcelable.Creator<CommentModel> {
        override fun createFromParcel(parcel: Parcel): CommentModel {
            // A null string from the parcel yields a fresh default instance instead of being
            // passed to Gson.
            val json = parcel.readString() ?: return CommentModel()
            // Plain Gson is enough for reading, because serializeNulls only changes how JSON is
            // written.
            return Gson().fromJson(json, CommentModel::class.java)
        }

        override fun newArray(size: Int): Array<CommentModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommentModel> = Creator()
    }

}
