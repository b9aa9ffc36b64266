/*
 * Holds one redeem record that Gson decodes from JSON, matching each key to the field named in its
 * SerializedName annotation. The companion parse function turns a JSON string into an instance.
 * Callers then read the public properties, while the private fields stay inside the class. Keys
 * missing from the JSON keep the initial values below, because Gson builds the object through its
 * no-argument constructor.
 */
package com.pelleren.sdk.action.model.redeem

import com.pelleren.sdk.action.model.point.PointModel

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

open class RedeemModel {

    /**
     * Gson fills private fields by reflection, so these keys are still decoded even though no
     * caller can read them.
     */
    @SerializedName("privilegeMessageEN")
    private var privilegeMessageEN: String? = null

    @SerializedName("AgencyId")
    private var agencyId = 0

    @SerializedName("CatId")
    private var catId = 0

    @SerializedName("ItemNumber")
    var itemNumber = 0

    @SerializedName("Name")
    private var name: String? = null

    @SerializedName("PrivilegeMessage")
    var privilegeMessage: String? = null

    @SerializedName("Qty")
    private var qty = 0

    @SerializedName("PricePerUnit")
    private var pricePerUnit = 0

    @SerializedName("Url")
    private var url: String? = null

    @SerializedName("InterfaceDisplay")
    private var interfaceDisplay: String? = null

    @SerializedName("Serial")
    var serial: String? = null

    @SerializedName("UsedDate")
    var usedDate: Long = 0

    /**
     * Callers can read this, but only Gson decoding assigns it here.
     */
    @SerializedName("RedeemKey")
    var redeemKey: String? = null
        private set

    @SerializedName("UseCount")
    var useCount = 0

    @SerializedName("PrivilegeMessageFormat")
    var privilegeMessageFormat: String? = null
        private set

    @SerializedName("WalletCard")
    var walletCard: String? = null

    /**
     * Nullable, unlike usedDate and currentDate, so a missing ExpireIn key stays null instead of
     * becoming 0.
     */
    @SerializedName("ExpireIn")
    var expireIn: Long? = null

    @SerializedName("RedeemCount")
    var redeemCount = 0

    @SerializedName("IsConditionPass")
    private var isConditionPass = false

    @SerializedName("ConditionAlert")
    private var conditionAlert: String? = null

    @SerializedName("UseCountPerCard")
    private var useCountPerCard = 0

    @SerializedName("RedeemCountPerCard")
    private var redeemCountPerCard = 0

    @SerializedName("IsNotAutoUse")
    private var isNotAutoUse = false

    @SerializedName("PointType")
    var pointType: String? = null
        private set

    @SerializedName("buzzebees")
    var buzzebees: PointModel? = null

    @SerializedName("CampaignId")
    var campaignId: Int = 0
    
    @SerializedName("CurrentDate")
    var currentDate: Long = 0

    @SerializedName("NextRedeemDate")
    private var nextRedeemDate: Long? = null

    @SerializedName("NextRedeemDatePerCard")
    private var nextRedeemDatePerCard: Long? = null

    companion object {
        /**
         * A new Gson is built on every call and maps the whole string onto one RedeemModel.
         * Malformed JSON makes Gson throw rather than return a partly filled object.
         */
        fun parse(json: String): RedeemModel {
            return Gson().fromJson(json, RedeemModel::class.java)
        }
    }
}
