/*
 * Holds one review record that Gson fills from JSON, mapping each capitalised key to a field
 * through @SerializedName. It also carries a few fields with no key mapping for local use, and
 * derives isAdmin from the user id. The fields are plain mutable properties with defaults, so a
 * missing key leaves the default in place.
 */
package com.pelleren.sdk.action.model.comment

import com.pelleren.sdk.action.model.point.PointModel
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * The class has a no-arg constructor, so Gson runs the field initializers. Absent keys therefore
 * stay null, 0 or false rather than being left unset.
 */
open class BaseReviewModel {
    @SerializedName("PartitionKey")
    var partitionKey: String? = null
    @SerializedName("RowKey")
    var rowKey: String? = null
    @SerializedName("AppId")
    var appId: String? = null
    @SerializedName("Timestamp")
    var timestamp: Int = 0
    @SerializedName("CreatedTime")
    var createdTime: Long = 0
    @SerializedName("ETag")
    var eTag: String? = null
    @SerializedName("UserId")
    var userId: String? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("BuzzKey")
    var buzzKey: String? = null
    @SerializedName("PhotoId")
    var photoId: String? = null
    @SerializedName("PostId")
    var postId: String? = null
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Sticker")
    var sticker: String? = null
    @SerializedName("ImageUrl")
    var imageUrl: String? = null
    @SerializedName("Likes")
    var likes: Int = 0
    @SerializedName("CommentCount")
    var commentCount: Int = 0
    @SerializedName("IsLiked")
    var isLiked: Boolean = false
    @SerializedName("Width")
    var width: Int = 0
    @SerializedName("Height")
    var height: Int = 0
    @SerializedName("CampaignId")
    var campaignId: Int = 0
    @SerializedName("PlaceId")
    var placeId: Int = 0
    @SerializedName("LocationAgencyId")
    var locationAgencyId: Int = 0
    @SerializedName("IsApproved")
    var isApproved: Boolean = false
    @SerializedName("IsRead")
    var isRead: Boolean = false
    @SerializedName("IsReply")
    var isReply: Boolean = false
    @SerializedName("AgencyId")
    var agencyId: String? = null
    @SerializedName("PlaceName")
    var placeName: String? = null
    @SerializedName("AgencyName")
    var agencyName: String? = null
    @SerializedName("Os")
    var os: String? = null
    /**
     * Unlike the other keys this one is lowercase, and Gson matches key names exactly, so a JSON
     * "Type" would not fill this field.
     */
    @SerializedName("type")
    var type: String? = null
    @SerializedName("Rating")
    var rating: Int = 0
    @SerializedName("buzzebees")
    var buzzebees: PointModel? = null
    var file: File? = null
    var isNew:Boolean=false
    var isHeader:Boolean=false
    var isRealData:Boolean = true

    /**
     * The check on the "bzb_" prefix ignores case, so "BZB_42" and "bzb_42" both give true and
     * "user_bzb" gives false. A null userId falls through the elvis and gives false.
     */
    val isAdmin: Boolean
        get() {
            this.userId?.let { return it.startsWith("bzb_", true) } ?: return false
        }

}
