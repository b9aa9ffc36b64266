/*
 * Single click action on a history purchase, answered through HistoryActionView.
 */
package com.pelleren.sdk.action.presenter.history.action

import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel

interface HistoryActionPresenter {
    fun click(purchase: PurchaseModel, profile: ProfileModel)
}
