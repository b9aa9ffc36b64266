/*
 * Declares the single call that turns one PurchaseModel, plus caller-supplied texts, string
 * resource ids and colors, into the display values of a history row. Defaults cover the date
 * patterns, the Thai locale, an empty unknown-type label, zero-decimal prices and shown privilege
 * messages.
 */
package com.pelleren.sdk.action.presenter.history.adapter

import android.annotation.SuppressLint
import com.pelleren.sdk.action.model.purchase.PurchaseModel

interface HistoryAdapterPresenter {
    /**
     * singlePointRes and multiPointRes are formatted with the point count and an earn date;
     * formatInterfaceEarnDate and redeemDateFormat are SimpleDateFormat patterns, and a
     * one-character pattern acts as a separator.
     */
    @SuppressLint("SetTextI18n", "NewApi")
    fun init(
            purchase : PurchaseModel,
            textMessageWinner : String,
            textMessageNotWinner : String,
            textMessageNotYetDraw : String,
            textMessageExpire : String,
            textMessageClickUseAtShop : String,
            textMessageShipping : String,
            textMessageShippingFalse : String,
            textMessageParcel : String,
            singlePointRes: Int,
            multiPointRes: Int,
            formatInterfaceEarnDate: String = "dd MMM yyyy",
            isThai: Boolean = true,
            statusColorRes: Int,
            expiredStatusColor: Int,
            textTypeFree: String,
            textTypeDeal: String,
            textTypeBuy: String,
            textTypeAds: String,
            textTypeAdsInstall: String,
            textTypeUnknow: String = "",
            formatCurrencyPrice: DigitCurrency = DigitCurrency.ZERO,
            redeemDateFormat: String= "dd-MM-yy / HH:mm",
            hidePrivilege: Boolean = false
    )
}
