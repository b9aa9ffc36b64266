/*
 * Holds one sub-district's code, name, city and zip code, which Gson fills from the annotated JSON
 * keys, and passes it between Android components as a Parcelable. writeToParcel writes the four
 * strings in constructor order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.pelleren.sdk.action.model.zipcode

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
public data class SubDistrictModel(
    @SerializedName("subdistrict_code") var subDistrictCode: String? = "",
    @SerializedName("subdistrict_name") var subDistrictName: String? = "",
    @SerializedName("city") var city: String? = "",
    @SerializedName("zip_code") var zipCode: String? = ""
) : BaseModel() {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(subDistrictCode)
        writeString(subDistrictName)
        writeString(city)
        writeString(zipCode)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SubDistrictModel> = object : Parcelable.Creator<SubDistrictModel> {
            // Reads by position, so the first string becomes subDistrictCode; a null that was
            // written comes back as null rather than the empty default.
            override fun createFromParcel(parcel: Parcel): SubDistrictModel = SubDistrictModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<SubDistrictModel?> = arrayOfNulls(size)
        }
    }
}
