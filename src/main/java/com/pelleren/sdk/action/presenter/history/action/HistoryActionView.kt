/*
 * Actions the click presenter can ask its host to perform, each given the clicked purchase. The
 * presenter only chooses which action to call; the host does the dialog, website or service work.
 */
package com.pelleren.sdk.action.presenter.history.action

import com.pelleren.sdk.action.model.purchase.PurchaseModel

interface HistoryActionView {
    fun openDialogInstall(purchaseModel: PurchaseModel)
    fun openWebsiteParcel(purchaseModel: PurchaseModel)
    fun showDialogConfirmUsed(purchaseModel: PurchaseModel)
    fun callServicePurchaseVerify(purchaseModel: PurchaseModel)
    fun callServicePurchaseVerifyAuto(purchaseModel: PurchaseModel)
    fun callServicePurchaseUsed(purchaseModel: PurchaseModel)
    fun openProfile(purchaseModel: PurchaseModel)
}
