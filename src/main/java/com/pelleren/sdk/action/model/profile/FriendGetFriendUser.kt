/*
 * Has the same fields, Gson keys and parcel layout as FriendGetFriendReferral: a nested
 * PointModel, three nullable strings, then an optional join count after a presence int.
 * FriendGetFriendModel writes this layout inline after the referral's, so a change on either side
 * must be made to both writeToParcel and createFromParcel.
 */
package com.pelleren.sdk.action.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel
import com.pelleren.sdk.action.model.point.PointModel

import com.google.gson.annotations.SerializedName

@Keep
data class FriendGetFriendUser(
    @SerializedName("buzzebees")
    var buzzebees: PointModel?,
    @SerializedName("ReferralUserCode")
    var referralUserCode: String?,
    @SerializedName("ReferralUserId")
    var referralUserId: String?,
    @SerializedName("UserId")
    var userId: String?,
    @SerializedName("UserJoin")
    var userJoin: Int?
): BaseModel() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written with its class name, so readParcelable uses this class's loader to resolve
        // PointModel; a null value writes only a marker and reads back as null.
        parcel.writeParcelable(buzzebees, flags)
        parcel.writeString(referralUserCode)
        parcel.writeString(referralUserId)
        parcel.writeString(userId)
        // 0/1 presence marker before the value
        val userJoin = userJoin
        if (userJoin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userJoin)
        }
    }

    class Creator : Parcelable.Creator<FriendGetFriendUser> {
        override fun createFromParcel(parcel: Parcel): FriendGetFriendUser {
            // For example, userJoin=3 ends the record with 1, 3 and reads back as 3, while
            // userJoin=null ends it with a single 0.
            return FriendGetFriendUser(
                parcel.readParcelable<PointModel>(FriendGetFriendUser::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FriendGetFriendUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendGetFriendUser> = Creator()
    }
}
