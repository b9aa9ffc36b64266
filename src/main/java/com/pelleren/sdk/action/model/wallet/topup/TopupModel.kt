/*
 * Holds a parsed wallet top-up response: Gson fills TopupModel from JSON, nesting one ResultRedeem
 * and one ResultWallet. Each property is matched to the key named in its @SerializedName, not to
 * the Kotlin property name. None of the classes has a no-argument constructor, so Gson builds them
 * without running the Kotlin constructor. A key missing from the JSON therefore leaves its field
 * at the JVM default: null, 0 or false.
 */
package com.pelleren.sdk.action.model.wallet.topup

import com.google.gson.annotations.SerializedName

data class TopupModel(
    @SerializedName( "result_redeem") var resultRedeem: ResultRedeem,
    @SerializedName( "result_wallet") var resultWallet: ResultWallet,
    @SerializedName( "success") var success: Boolean,
    @SerializedName( "amount") var amount: Int
){
    /**
     * Wallet side of the top-up. Every field is matched by its camelCase key. amount and balance
     * are read as JSON integers, so a fractional value such as 10.5 in either makes Gson throw
     * while parsing.
     */
    data class ResultWallet(
        @SerializedName( "success") var success: Boolean,
        @SerializedName( "transactionId") var transactionId: String,
        @SerializedName( "terminalId") var terminalId: String,
        @SerializedName( "branchId") var branchId: String,
        @SerializedName( "branchName") var branchName: String,
        @SerializedName( "brandId") var brandId: String,
        @SerializedName( "userId") var userId: String,
        @SerializedName( "cardId") var cardId: String,
        @SerializedName( "issuer") var issuer: String,
        @SerializedName( "merchant") var merchant: String,
        @SerializedName( "merchantName") var merchantName: String,
        @SerializedName( "amount") var amount: Int,
        @SerializedName( "balance") var balance: Int
    )
    /**
     * Redeem side of the top-up. Its keys are capitalised except privilegeMessageEN, which must
     * match the JSON key letter for letter. Fields typed Any keep whatever Gson's generic parse
     * gives: a JSON object becomes a Map, an array a List, and a number a Double, so 3 arrives as
     * 3.0.
     */
    data class ResultRedeem(
        @SerializedName( "CampaignId") var campaignId: Int,
        @SerializedName( "ItemNumber") var itemNumber: Int,
        @SerializedName( "Serial") var serial: String,
        @SerializedName( "AgencyId") var agencyId: Int,
        @SerializedName( "AgencyName") var agencyName: String,
        @SerializedName( "CatId") var catId: Int,
        @SerializedName( "Name") var name: String,
        @SerializedName( "NextRedeemDate") var nextRedeemDate: Any,
        @SerializedName( "CurrentDate") var currentDate: Int,
        @SerializedName( "RedeemCount") var redeemCount: Int,
        @SerializedName( "UseCount") var useCount: Int,
        @SerializedName( "Qty") var qty: Int,
        @SerializedName( "IsConditionPass") var isConditionPass: Boolean,
        @SerializedName( "ConditionAlert") var conditionAlert: Any,
        @SerializedName( "IsNotAutoUse") var isNotAutoUse: Boolean,
        @SerializedName( "PointType") var pointType: Any,
        @SerializedName( "InterfaceDisplay") var interfaceDisplay: Any,
        @SerializedName( "RedeemKey") var redeemKey: String,
        @SerializedName( "PricePerUnit") var pricePerUnit: Int,
        @SerializedName( "WalletCard") var walletCard: String,
        @SerializedName( "NextRedeemDatePerCard") var nextRedeemDatePerCard: Any,
        @SerializedName( "RedeemCountPerCard") var redeemCountPerCard: Int,
        @SerializedName( "UseCountPerCard") var useCountPerCard: Int,
        @SerializedName( "ExpireIn") var expireIn: Any,
        @SerializedName( "PrivilegeMessage") var privilegeMessage: Any,
        @SerializedName( "privilegeMessageEN") var privilegeMessageEN: Any,
        @SerializedName( "PrivilegeMessageFormat") var privilegeMessageFormat: Any
    )
}
