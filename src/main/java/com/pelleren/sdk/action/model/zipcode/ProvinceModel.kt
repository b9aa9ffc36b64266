/*
 * Carries one province record between Gson JSON and Android parcels; its English name uses the key
 * province_name_eng, unlike the district_name_EN key in DistrictModel.
 */
package com.pelleren.sdk.action.model.zipcode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pelleren.sdk.action.model.BaseModel

import com.google.gson.annotations.SerializedName

@Keep
data class ProvinceModel(
    @SerializedName("province_code") var provinceCode: String? = "",
    @SerializedName("province_name") var provinceName: String? = "",
    @SerializedName("province_name_eng") var provinceNameEN: String? = ""
) : BaseModel() {

    /**
     * This order must match the arguments read in createFromParcel: code, then name, then English
     * name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(provinceCode)
        out.writeString(provinceName)
        out.writeString(provinceNameEN)
    }

    companion object CREATOR : Parcelable.Creator<ProvinceModel> {
        override fun newArray(size: Int): Array<ProvinceModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Each readString may return null, which the nullable properties accept.
         */
        override fun createFromParcel(parcel: Parcel): ProvinceModel {
            return ProvinceModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }
}
