/*
 * Carries one district record between JSON and Android parcels: Gson fills it from snake_case
 * keys, and writeToParcel with CREATOR.createFromParcel move its four nullable strings through a
 * Parcel. Its province_code key matches the one in ProvinceModel.
 */
package com.pelleren.sdk.action.model.zipcode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel

import com.google.gson.annotations.SerializedName

@Keep
data class DistrictModel(
    @SerializedName("district_code") var districtCode: String? = "",
    @SerializedName("district_name") var districtName: String? = "",
    @SerializedName("district_name_EN") var districtNameEN: String? = "",
    @SerializedName("province_code") var provinceCode: String? = ""
) : BaseModel() {

    /**
     * Writes the fields in constructor order, because createFromParcel reads them back by position
     * alone; a null property is written as a null string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(districtCode)
        out.writeString(districtName)
        out.writeString(districtNameEN)
        out.writeString(provinceCode)
    }

    companion object CREATOR : Parcelable.Creator<DistrictModel> {
        override fun newArray(size: Int): Array<DistrictModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them, so moving a line on either
         * side silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): DistrictModel {
            return DistrictModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }
}
