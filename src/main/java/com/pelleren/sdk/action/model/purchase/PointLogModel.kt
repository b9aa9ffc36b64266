/*
 * Carries a point log entry that is read from JSON with Gson and passed between Android components
 * as a Parcelable. For parceling, the whole object is written as one JSON string with null fields
 * kept. The Creator reads that string back through parse, so the parcel holds only that string.
 * The parses helper turns a JSON array into a list of entries.
 */
package com.pelleren.sdk.action.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pelleren.sdk.action.model.BaseModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Keep
open class PointLogModel : BaseModel() {
  @SerializedName("Timestamp")
  var timestamp: Long = 0

  @SerializedName("Points")
  var points: Int = 0

  @SerializedName("Message")
  var message: String? = null

  @SerializedName("Detail")
  var detail: String? = null

  @SerializedName("Info")
  var info: String? = null

  @SerializedName("Input")
  var input: String? = null

  @SerializedName("CampaignName")
  var campaignName: String? = null

  @SerializedName("RowKey")
  var rowKey: String? = null

  @SerializedName("CampaignId")
  var campaignId: String? = null

  @SerializedName("Type")
  var type: String? = null

  @SerializedName("UserId")
  var userId: String? = null


  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where Android's Parcelable machinery
     * looks for the creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PointLogModel> = Creator()

    fun parse(json: String): PointLogModel {
      // A new Gson is built on each call, and keys missing from the JSON leave the initial values
      // this class sets, such as zero for timestamp and points.
      return Gson().fromJson(json, PointLogModel::class.java)
    }

    fun parses(json: String): ArrayList<PointLogModel> {
      // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
      // PointLogModel elements rather than generic maps.
      val listType = object : TypeToken<ArrayList<PointLogModel>>() {}.type
      return Gson().fromJson(json, listType)
    }
  }

  class Creator : Parcelable.Creator<PointLogModel> {
    override fun createFromParcel(parcel: Parcel): PointLogModel {
      // Consumes the single JSON string written by writeToParcel, so both sides must change
      // together. The result is rebuilt from that string with every field.
      val json = parcel.readString() ?: return PointLogModel()
      return parse(json)
    }

    override fun newArray(size: Int): Array<PointLogModel?> {
      // Returns size empty slots for the framework to fill with entries made by createFromParcel.
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // serializeNulls writes null properties as explicit JSON nulls, so on reading they come back
    // as null rather than keeping the initial values.
    out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
  }
}
