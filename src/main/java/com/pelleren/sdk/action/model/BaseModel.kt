package com.pelleren.sdk.action.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

@Keep
open class BaseModel() : Parcelable {
    @SerializedName("status")
    var status: String? = null
        /**
         * Only Gson, via the "status" key, fills this from outside the class.
         */
        private set
    var flag1: String? = null
    var flag2: String? = null
    var flag3: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel carries this model as one JSON string, nulls included, so status and the
        // flags cross it.
        out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
    }

    class Creator : Parcelable.Creator<BaseModel> {
        override fun createFromParcel(parcel: Parcel): BaseModel {
            // Consumes the single JSON string and rebuilds the model from it.
            val json = parcel.readString() ?: return BaseModel()
            return Gson().fromJson(json, BaseModel::class.java)
        }

        override fun newArray(size: Int): Array<BaseModel?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseModel> = Creator()
    }
}
