/*
 * Describes a purchasable or redeemed item as Gson reads it from JSON, with each property bound to
 * the key named in its SerializedName annotation. parseItems turns a JSON array into a list. For
 * passing between Android components, the object is written as a single JSON string with null
 * fields kept, and the Creator rebuilds it from that string. A trip through a parcel therefore
 * carries every serialized field, at the cost of a full JSON encode and decode.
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
open class PurchaseModel : BaseModel() {

  @SerializedName("ID")
  var id: Int = 0

  @SerializedName("Name")
  var name: String? = null

  @SerializedName("Type")
  var type: Int = 0

  /**
   * Starts as an empty string rather than null, so a missing Detail key gives "" while an explicit
   * JSON null gives null.
   */
  @SerializedName("Detail")
  var detail: String? = ""

  @SerializedName("Website")
  var website: String? = null

  @SerializedName("OriginalPrice")
  var originalPrice: Float = 0f

  @SerializedName("Discount")
  var discount: Double = 0.toDouble()

  /**
   * Typed as Any, so Gson stores whatever JSON shape arrives: a number becomes a Double, a string
   * a String and an object a map. The same holds for convertPoint, convertPrice, pointsToBahtRate
   * and bahtToPointsRate.
   */
  @SerializedName("ArrangedDate")
  var arrangedDate: Any? = null

  @SerializedName("PointPerUnit")
  var pointPerUnit: Int = 0

  @SerializedName("PricePerUnit")
  var pricePerUnit: Float = 0f

  @SerializedName("ConvertPoint")
  var convertPoint: Any? = null

  @SerializedName("ConvertPrice")
  var convertPrice: Any? = null

  @SerializedName("Serial")
  var serial: String? = null

  @SerializedName("Barcode")
  var barcode: String? = null

  @SerializedName("RedeemKey")
  var redeemKey: String? = null

  /**
   * Nullable with no default, so a missing key stays null, unlike voucherExpireDate below, which
   * falls back to 0.
   */
  @SerializedName("RedeemDate")
  var redeemDate: Long? = null

  @SerializedName("VoucherExpireDate")
  var voucherExpireDate: Long = 0

  @SerializedName("Condition")
  var condition: String? = null

  @SerializedName("AdsMessage")
  var adsMessage: String? = null

  @SerializedName("ModifyDate")
  var modifyDate: Int = 0

  @SerializedName("CurrentDate")
  var currentDate: Int = 0

  @SerializedName("IsSpecificPrintVoucher")
  var isIsSpecificPrintVoucher: Boolean = false

  @SerializedName("IsShipped")
  var isShipped: Boolean = false

  /**
   * Gson matches on the annotated key Delivered, not on the property name.
   */
  @SerializedName("Delivered")
  var isDelivered: Boolean = false

  @SerializedName("InstalledAppDate")
  var installedAppDate: String? = null

  @SerializedName("ShippedStatus")
  var shippedStatus: String? = null

  @SerializedName("ParcelNo")
  var parcelNo: String? = null

  @SerializedName("ShippingDate")
  var shippingDate: String? = null

  @SerializedName("AgencyID")
  var agencyID: Int = 0

  @SerializedName("AgencyName")
  var agencyName: String? = null

  @SerializedName("ParentCategoryID")
  var parentCategoryID: String? = null

  @SerializedName("CategoryID")
  var categoryID: Int = 0

  @SerializedName("PrivilegeMessage")
  var privilegeMessage: String? = null

  @SerializedName("PrivilegeMessageFormat")
  var privilegeMessageFormat: String? = null

  @SerializedName("InterfaceDisplay")
  var interfaceDisplay: String? = null

  @SerializedName("IsCampaignTopup")
  var isIsCampaignTopup: Boolean = false

  @SerializedName("WalletAmount")
  var walletAmount: Int? = null

  @SerializedName("ExpireIn")
  var expireIn: Long? = null

  @SerializedName("OtherPointPerUnit")
  var otherPointPerUnit: Int = 0

  @SerializedName("IsUsed")
  var isUsed: Boolean = false

  /**
   * Starts at 0 rather than null, so only an explicit JSON null makes it null.
   */
  @SerializedName("UsedDate")
  var usedDate: Long? = 0

  @SerializedName("PointsToBahtRate")
  var pointsToBahtRate: Any? = null

  @SerializedName("BahtToPointsRate")
  var bahtToPointsRate: Any? = null

  @SerializedName("IsInstalledApp")
  var isInstalledApp: Boolean = false

  @SerializedName("InstallPackageName")
  var installPackageName: String? = null

  @SerializedName("InstallAppUrl")
  var installAppUrl: String? = null

  @SerializedName("InstallingMessage")
  var installingMessage: String? = null

  @SerializedName("InstallAppIosSchema")
  var installAppIosSchema: String? = null

  @SerializedName("VerifyTypeAndroid")
  var verifyTypeAndroid: String? = null

  @SerializedName("VerifyTypeIos")
  var verifyTypeIos: String? = null

  @SerializedName("VerifyingMessage")
  var verifyingMessage: String? = null

  @SerializedName("IsNotAutoUse")
  var isIsNotAutoUse: Boolean = false

  @SerializedName("MinutesValidAfterUsed")
  var minutesValidAfterUsed: Int = 0

  @SerializedName("IsConditionPass")
  var isIsConditionPass: Boolean = false

  @SerializedName("IsWinner")
  var isWinner: Boolean = false

  @SerializedName("WinningDate")
  var winningDate: String? = null

  @SerializedName("HasWinner")
  var isHasWinner: Boolean = false

  @SerializedName("ItemNumber")
  var itemNumber: Int = 0

  @SerializedName("StyleType")
  var styleType: String? = null

  @SerializedName("StyleSize")
  var styleSize: String? = null

  @SerializedName("FullImageUrl")
  var fullImageUrl: String? = null

  @SerializedName("PointType")
  var pointType: String? = null
    get() = if (field == null) {
      "use"
    } else field

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PurchaseModel> = Creator()

    fun parseItems(json: String): ArrayList<PurchaseModel> {
      // The TypeToken keeps the ArrayList element type, so each element is built as a
      // PurchaseModel.
      val listType = object : TypeToken<ArrayList<PurchaseModel>>() {}.type
      return Gson().fromJson(json, listType)
    }
  }

  class Creator : Parcelable.Creator<PurchaseModel> {
    override fun createFromParcel(parcel: Parcel): PurchaseModel {
      // Reads back the single JSON string written by writeToParcel, so changing either side alone
      // breaks the parcel layout. Fields are restored from that string.
      val json = parcel.readString() ?: return PurchaseModel()
      // Calls Gson directly because this class has no single-object parse helper. Keys missing
      // from the string keep the initial values declared above.
      return Gson().fromJson(json, PurchaseModel::class.java)
    }

    override fun newArray(size: Int): Array<PurchaseModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The same Gson settings as PointLogModel, so fields left null, including pointType, go into
    // the parcel as explicit nulls.
    out.writeString(GsonBuilder().serializeNulls().create().toJson(this))
  }
}
