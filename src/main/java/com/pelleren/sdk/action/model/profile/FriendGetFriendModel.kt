/*
 * Pairs an optional referral and an optional user record, mapped by Gson and parcelled by placing
 * each record's own layout after a presence int. The nested records are written with their
 * writeToParcel and read with their CREATOR directly, so no class name goes into the parcel and
 * the read order must match the write order exactly.
 */
package com.pelleren.sdk.action.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel

import com.google.gson.annotations.SerializedName

@Keep
data class FriendGetFriendModel(
    @SerializedName("referral")
    var referral: FriendGetFriendReferral?,
    @SerializedName("user")
    var user: FriendGetFriendUser?
) : BaseModel() {

    // Each nested model is preceded by a 0/1 presence marker and written in place
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val referral = referral
        if (referral == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            referral.writeToParcel(parcel, flags)
        }
        val user = user
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<FriendGetFriendModel> {
        override fun createFromParcel(parcel: Parcel): FriendGetFriendModel {
            // Arguments evaluate left to right, so the referral marker and its fields are read
            // first. The next int lands on the user marker only because the nested creator reads
            // exactly what it wrote.
            return FriendGetFriendModel(
                if (parcel.readInt() == 0) null else FriendGetFriendReferral.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) FriendGetFriendUser.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<FriendGetFriendModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendGetFriendModel> = Creator()
    }
}
