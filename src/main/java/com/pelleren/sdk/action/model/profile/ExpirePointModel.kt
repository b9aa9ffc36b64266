/*
 * Carries a nullable list of ExpiringPoint values, filled by Gson from expiring_points and passed
 * between Android components as a Parcel. writeToParcel and Creator.createFromParcel mirror each
 * other, and each point goes through ExpiringPoint's own write and CREATOR read, so both layouts
 * must change together.
 */
package com.pelleren.sdk.action.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel

import com.google.gson.annotations.SerializedName

@Keep
data class ExpirePointModel(
    @SerializedName("expiring_points")
    var expiringPoints: ArrayList<ExpiringPoint>?
): BaseModel() {

    // Null marker, then the size, then each point written in place
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the null check smart-casts the mutable property.
        val expiringPoints = expiringPoints
        if (expiringPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(expiringPoints.size)
            for (point in expiringPoints) {
                point.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ExpirePointModel> {
        override fun createFromParcel(parcel: Parcel): ExpirePointModel {
            val list: ArrayList<ExpiringPoint>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    // Each call consumes exactly what one ExpiringPoint.writeToParcel wrote,
                    // leaving the parcel at the next point.
                    list.add(ExpiringPoint.CREATOR.createFromParcel(parcel))
                }
            }
            return ExpirePointModel(list)
        }

        override fun newArray(size: Int): Array<ExpirePointModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpirePointModel> = Creator()
    }
}
