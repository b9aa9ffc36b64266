/*
 * Holds an optional Int point count and an optional Long time, mapped by Gson and written to a
 * Parcel as a presence int plus value for each field. ExpirePointModel writes and reads this
 * layout inline, so any change here also changes that parent's layout.
 */
package com.pelleren.sdk.action.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel

import com.google.gson.annotations.SerializedName

@Keep
data class ExpiringPoint(
    @SerializedName("points")
    var points: Int?,
    @SerializedName("time")
    var time: Long?
): BaseModel() {

    // Each nullable value is preceded by a 0/1 presence marker
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val points = points
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(points)
        }
        val time = time
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
    }

    class Creator : Parcelable.Creator<ExpiringPoint> {
        override fun createFromParcel(parcel: Parcel): ExpiringPoint {
            // Kotlin evaluates arguments left to right, so the points marker and value are read
            // before the time marker, matching the write order; for example, points=5 and
            // time=null writes 1, 5, 0 and reads back unchanged.
            return ExpiringPoint(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<ExpiringPoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpiringPoint> = Creator()
    }
}
