/*
 * Describes one referral record: a nested PointModel, three string ids and an optional join count,
 * mapped by Gson and written to a Parcel in declaration order. createFromParcel reads the same
 * five values in the same order, and FriendGetFriendModel embeds this layout inline, so any change
 * here shifts what it reads next.
 */
package com.pelleren.sdk.action.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel
import com.pelleren.sdk.action.model.point.PointModel

import com.google.gson.annotations.SerializedName

@Keep
data class FriendGetFriendReferral(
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
        // writeParcelable records the value's class name before its contents, or only a null
        // marker, so readParcelable below needs a class loader that can find PointModel.
        parcel.writeParcelable(buzzebees, flags)
        // writeString encodes null itself, so these three strings need no presence marker.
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

    class Creator : Parcelable.Creator<FriendGetFriendReferral> {
        override fun createFromParcel(parcel: Parcel): FriendGetFriendReferral {
            return FriendGetFriendReferral(
                parcel.readParcelable<PointModel>(FriendGetFriendReferral::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<FriendGetFriendReferral?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendGetFriendReferral> = Creator()
    }
}
