/*
 * Receives the finished texts of one purchase history row from HistoryAdapterPresenterImpl.init,
 * which calls these setters after all its logic, with otherHandler last; nullable parameters
 * arrive as null when there is nothing to show.
 */
package com.pelleren.sdk.action.presenter.history.adapter

import com.pelleren.sdk.action.model.purchase.PurchaseModel

interface HistoryAdapterView {

    fun textName(name: String)

    fun textAgencyName(name: String)

    fun textPricePerUnit(price: String? = null, model: PurchaseModel?)

    fun textOriginalPrice(price: String? = null, model: PurchaseModel?)

    fun textRedeemDate(redeemDate: String? = null)

    fun textStatus(statusDate: String? = null, color: Int)

    fun textType(type: String? = null)

    fun textMessage(message: String? = null, isFormatColor: Boolean = false)

    fun textParcel(parcelMessage: String? = null, parcelNo: String? = null)

    fun otherHandler(model : PurchaseModel?)


}
