/*
 * Turns one PurchaseModel into the texts and colors of a history row and sends them to an optional
 * HistoryAdapterView. init runs passes keyed on purchase.type: a type label, a draw or ads
 * message, an expiry status, then delivery and parcel texts that may overwrite that status, and
 * last a privilege or ads message. The view setters are called only after every pass, ending with
 * otherHandler.
 */
package com.pelleren.sdk.action.presenter.history.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.pelleren.sdk.action.model.purchase.PurchaseModel

class HistoryAdapterPresenterImpl(private val mContext: Context,
                                  private val view: HistoryAdapterView? = null) : HistoryAdapterPresenter {
    /**
     * Codes matched against purchase.type by the when and the if chains in init.
     */
    private val TYPE_FREE : Int = 1
    private val TYPE_DEAL : Int = 2
    private val TYPE_BUY : Int = 3
    private val TYPE_BID : Int = 4
    /**
     * Draws use code 0, so a type of 0 always counts as a draw.
     */
    private var TYPE_DRAW : Int = 0
    private val TYPE_SURVEY : Int = 5
    private val TYPE_INSTALL : Int = 6
    private val TYPE_REGISTER : Int = 7
    private val TYPE_INTERFACE : Int = 8
    private val TYPE_EVENT : Int = 9
    private val TYPE_MEDIA : Int = 10

    @SuppressLint("SetTextI18n", "NewApi", "SimpleDateFormat")
    override fun init(
            purchase: PurchaseModel,
            textMessageWinner: String,
            textMessageNotWinner: String,
            textMessageNotYetDraw: String,
            textMessageExpire: String,
            textMessageClickUseAtShop: String,
            textMessageShipping: String,
            textMessageShippingFalse: String,
            textMessageParcel: String,
            singlePointRes: Int,
            multiPointRes: Int,
            formatInterfaceEarnDate: String,
            isThai: Boolean,
            statusColorRes: Int,
            expiredStatusColor: Int,
            textTypeFree: String,
            textTypeDeal: String,
            textTypeBuy: String,
            textTypeAds: String,
            textTypeAdsInstall: String,
            textTypeUnknow: String,
            formatCurrencyPrice: DigitCurrency,
            redeemDateFormat: String, hidePrivilege : Boolean) {

        // Six codes get no label (null); codes outside 0 to 10 get textTypeUnknow, which defaults
        // to an empty string.
        val strType: String? = when (purchase.type) {
            TYPE_FREE -> textTypeFree
            TYPE_DEAL -> textTypeDeal
            TYPE_BUY -> textTypeBuy
            TYPE_BID -> null
            TYPE_DRAW -> null
            TYPE_SURVEY -> textTypeAds
            TYPE_INSTALL -> textTypeAdsInstall
            TYPE_REGISTER -> null
            TYPE_INTERFACE -> null
            TYPE_EVENT -> null
            TYPE_MEDIA -> null
            else -> textTypeUnknow
        }

        var drawStatusMessage: String? = null
        var adsMessage: String? = null
        var isAdsColor = false
        // Only draws get a draw status; every type outside free, deal, buy and interface later
        // takes it as its status, so those non-draw rows start with null.
        if (purchase.type == TYPE_DRAW) {
            drawStatusMessage = if (purchase.isHasWinner) {
                if (purchase.isWinner) textMessageWinner else textMessageNotWinner
            } else {
                textMessageNotYetDraw
            }
            isAdsColor = true
        } else if (purchase.type == TYPE_SURVEY || purchase.type == TYPE_INSTALL) {
            adsMessage = if (purchase.type == TYPE_SURVEY) {
                purchase.adsMessage
            } else {
                null
            }
            isAdsColor = true
        } else if (purchase.type == TYPE_INTERFACE) {
            // An interface row gets a points line only if pointType is non-blank and equals "get"
            // ignoring case, interfaceDisplay is non-null and redeemDate is set; otherwise
            // adsMessage stays null.
            if (notEmptyOrNull(purchase.pointType)) {
                adsMessage = if (purchase.interfaceDisplay == null) {
                    null
                } else if (purchase.pointType!!.equals("get", true)) {
                    purchase.redeemDate?.let { redeemDate ->
                        val date = redeemDate.toLong()
                        // redeemDate is in seconds, hence the factor 1000 and GMT+0; 3 points
                        // picks multiPointRes with "3" and the date as arguments, while 1, 0 or
                        // fewer pick singlePointRes.
                        if (purchase.pointPerUnit > 1) {
                            mContext.getString(multiPointRes, purchase.pointPerUnit.toString(), getDate(date * 1000, 0, formatInterfaceEarnDate, isThai))
                        } else {
                            mContext.getString(singlePointRes, purchase.pointPerUnit.toString(), getDate(date * 1000, 0, formatInterfaceEarnDate, isThai))
                        }
                    }
                } else {
                    null
                }
            }
        }

        // Starts as the use-at-shop text in statusColorRes; for free, deal, buy and interface rows
        // only a negative expireIn switches to the expire text and color, while null or zero keeps
        // the default.
        var statusMessage : String? = textMessageClickUseAtShop
        var textStatusColor = statusColorRes
        if (purchase.type == TYPE_FREE || purchase.type == TYPE_DEAL || purchase.type == TYPE_BUY || purchase.type == TYPE_INTERFACE) {
            if (purchase.expireIn != null) {
                if (purchase.expireIn!! < 0) {
                    statusMessage = textMessageExpire
                    textStatusColor = expiredStatusColor
                }
            }
        } else {
            statusMessage = drawStatusMessage
            textStatusColor = expiredStatusColor
        }

        // Parcel text survives only for delivered purchases; when isDelivered is false it becomes
        // null.
        var statusParcelMessage : String? = textMessageShippingFalse
        if (purchase.isDelivered) {
            if (purchase.isShipped) {
                // Shipped with a parcel number: shipping "Shipped", parcel label "No. " and number
                // "A1" give "Shipped No. A1" and the status is blanked; with no number the parcel
                // line is dropped.
                if (notEmptyOrNull(purchase.parcelNo)) {
                    statusParcelMessage = if (emptyOrNull(purchase.parcelNo)) textMessageShipping else "$textMessageShipping $textMessageParcel${purchase.parcelNo}"
                    statusMessage = ""
                } else {
                    statusParcelMessage = null
                }
                // Shipped draws then force the winner text as status and show the shipping text.
                if (purchase.type == TYPE_DRAW) {
                    statusParcelMessage = if (emptyOrNull(purchase.parcelNo)) textMessageShipping else "$textMessageShipping $textMessageParcel${purchase.parcelNo}"
                    statusMessage = textMessageWinner
                }
                isAdsColor = true
            } else if (purchase.type == TYPE_DRAW) {
                if (purchase.isHasWinner) {
                    if (purchase.isWinner) {
                        statusMessage = textMessageWinner
                        isAdsColor = true
                    } else {
                        statusMessage = textMessageNotWinner
                        isAdsColor = true
                        statusParcelMessage = null
                    }
                } else {
                    statusMessage = textMessageNotYetDraw
                    isAdsColor = true
                    statusParcelMessage = null
                }
            } else {
                statusMessage = ""
                isAdsColor = true
            }
        } else {
            statusParcelMessage = null
        }

        // Unless hidePrivilege is set, a non-blank privilege message replaces adsMessage; if its
        // format is "html" in any letter case nothing changes, so the earlier message such as the
        // points line stays and the ads fallback is skipped.
        if (!hidePrivilege){
            if (notEmptyOrNull(purchase.privilegeMessage)) {
                if (purchase.privilegeMessageFormat != null) {
                    if (purchase.privilegeMessageFormat!!.lowercase() != "html") {
                        adsMessage = purchase.privilegeMessage
                        isAdsColor = true
                    }
                } else {
                    adsMessage = purchase.privilegeMessage
                    isAdsColor = true
                }
            } else if (notEmptyOrNull(purchase.adsMessage)) {
                adsMessage = purchase.adsMessage
                isAdsColor = true
            }
        }

        // With a null view every call is skipped; a missing name or agency is sent as an empty
        // string.
        view?.textName(purchase.name ?: "")
        view?.textAgencyName(purchase.agencyName ?: "")
        view?.textPricePerUnit(formatCurrency(purchase.pricePerUnit.toDouble(), formatCurrencyPrice), purchase)
        view?.textOriginalPrice(formatCurrency(purchase.originalPrice.toDouble(), formatCurrencyPrice), purchase)

        val redeemDate = purchase.redeemDate
        // Redeem seconds become milliseconds; with no date the view still receives null.
        if(redeemDate != null){
            val date2 = redeemDate.toLong()
            view?.textRedeemDate(getDate(date2 * 1000, 0, redeemDateFormat, isThai))
        }else{
            view?.textRedeemDate(null)
        }


        view?.textAgencyName(purchase.agencyName ?: "")
        // The parcel number is passed only for shipped items with a non-blank number, whether or
        // not isDelivered is set.
        view?.textParcel(statusParcelMessage, if (purchase.isShipped && notEmptyOrNull(purchase.parcelNo)) purchase.parcelNo else null)
        view?.textType(strType)
        view?.textMessage(adsMessage, isAdsColor)
        view?.textStatus(statusMessage, textStatusColor)
        view?.otherHandler(purchase)
    }
}
