package com.pelleren.sdk.action.model.wallet.topup

import com.google.gson.annotations.SerializedName as c_2

/**
 * The top-level amount is a separate property from ResultWallet.amount. Data-class equality
 * compares every property, including both nested results.
 */
data class TopupModel(
    @c_2( "result_redeem") var resultRedeem: ResultRedeem,
    @c_2( "result_wallet") var resultWallet: ResultWallet,
    @c_2( "success") var success: Boolean,
    @c_2( "amount") var amount: Int
){
    /**
     * Both amount and balance are Int, so neither can hold a fractional value.
     */
    data class ResultWallet(
        @c_2( "success") var success: Boolean,
        @c_2( "transactionId") var transactionId: String,
        @c_2( "terminalId") var terminalId: String,
        @c_2( "branchId") var branchId: String,
        @c_2( "branchName") var branchName: String,
        @c_2( "brandId") var brandId: String,
        @c_2( "userId") var userId: String,
        @c_2( "cardId") var cardId: String,
        @c_2( "issuer") var issuer: String,
        @c_2( "merchant") var merchant: String,
        @c_2( "merchantName") var merchantName: String,
        @c_2( "amount") var amount: Int,
        @c_2( "balance") var balance: Int
    )
    /**
     * Fields typed Any have no fixed shape, so callers must check the runtime type before using
     * them. CurrentDate is an Int, while NextRedeemDate is Any.
     */
    data class ResultRedeem(
        @c_2( "CampaignId") var campaignId: Int,
        @c_2( "ItemNumber") var itemNumber: Int,
        @c_2( "Serial") var serial: String,
        @c_2( "AgencyId") var agencyId: Int,
        @c_2( "AgencyName") var agencyName: String,
        @c_2( "CatId") var catId: Int,
        @c_2( "Name") var name: String,
        @c_2( "NextRedeemDate") var nextRedeemDate: Any,
        @c_2( "CurrentDate") var currentDate: Int,
        @c_2( "RedeemCount") var redeemCount: Int,
        @c_2( "UseCount") var useCount: Int,
        @c_2( "Qty") var qty: Int,
        @c_2( "IsConditionPass") var isConditionPass: Boolean,
        @c_2( "ConditionAlert") var conditionAlert: Any,
        @c_2( "IsNotAutoUse") var isNotAutoUse: Boolean,
        @c_2( "PointType") var pointType: Any,
        @c_2( "InterfaceDisplay") var interfaceDisplay: Any,
        @c_2( "RedeemKey") var redeemKey: String,
        @c_2( "PricePerUnit") var pricePerUnit: Int,
        @c_2( "WalletCard") var walletCard: String,
        @c_2( "NextRedeemDatePerCard") var nextRedeemDatePerCard: Any,
        @c_2( "RedeemCountPerCard") var redeemCountPerCard: Int,
        @c_2( "UseCountPerCard") var useCountPerCard: Int,
        @c_2( "ExpireIn") var expireIn: Any,
        @c_2( "PrivilegeMessage") var privilegeMessage: Any,
        @c_2( "privilegeMessageEN") var privilegeMessageEN: Any,
        @c_2( "PrivilegeMessageFormat") var privilegeMessageFormat: Any
    )
}
