/*
 * Turns a click on a purchase into view actions by branching on purchase.type, then on delivery,
 * use, expiry and display flags. Types 8, 6 and 0 have their own branches; every other type
 * follows the delivered/used/auto-use path. A negative expireIn counts as expired, and in several
 * branches it ends the click with no view call. Apart from a possible parcel-website open at the
 * start, each path makes at most one view call.
 */
package com.pelleren.sdk.action.presenter.history.action

import android.content.Context
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.purchase.PurchaseModel

class HistoryActionPresenterImpl(
    private val mContext: Context,
    private val view: HistoryActionView? = null
) : HistoryActionPresenter {

    /**
     * getApplicationInfo throws when the package is not installed, so any exception is read as
     * "not installed".
     */
    private fun checkAppInstall(packageName: String): Boolean {
        return try {
            mContext.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun click(purchase: PurchaseModel, profile: ProfileModel) {
        // There is no return here, so a delivered purchase with a parcelNo opens the parcel site
        // and then still goes through the type branches below.
        if (purchase.isDelivered) {
            purchase.parcelNo?.let {
                view?.openWebsiteParcel(purchase)
            }
        }

        // String templates turn a null id, agencyName, name or condition into the text "null";
        // only fullImageUrl falls back to an empty string.
        val goodsModel = MarketDetailModel().apply {
            this.id = "${purchase.id}"
            this.agencyName = "${purchase.agencyName}"
            this.fullImageUrl = "${purchase.fullImageUrl ?: ""}"
            this.name = "${purchase.name}"
            this.expireDate = purchase.voucherExpireDate
            this.condition = "${purchase.condition}"
        }
        when {
            purchase.type == 8 -> when {
                // The match ignores case, so "Survey" or "SURVEY_A" both lead to no action.
                purchase.interfaceDisplay?.contains("survey", true) == true -> {
                }
                else -> {
                    // Any display other than "web" with a pointType other than "get" ends here.
                    // For example, "app"/"use" with isUsed true and expireIn 3 calls the use
                    // service; with isUsed false it shows the confirm dialog.
                    if (purchase.interfaceDisplay != "web" && purchase.pointType != "get") {
                        when {
                            // an expired voucher asks for confirmation instead of being used directly
                            purchase.isUsed && !(purchase.expireIn != null && purchase.expireIn!! < 0) -> view?.callServicePurchaseUsed(purchase)
                            else -> view?.showDialogConfirmUsed(purchase)
                        }
                        return
                    }
                    // Reached only when the display is "web" or pointType is "get". For example,
                    // web with "use" and expireIn -2 returns silently, and pointType "get" does
                    // nothing.
                    if (purchase.pointType == "use") {
                        if (purchase.expireIn != null && purchase.expireIn!! < 0) return
                        view?.callServicePurchaseUsed(purchase)
                        return
                    }
                }
            }
            purchase.type == 6 -> {
                when {
                    purchase.isInstalledApp -> {
                    }
                    else -> {
                        // A null or blank package name, or an app missing from the device, leads
                        // to the install dialog.
                        when {
                            purchase.installPackageName.notEmptyOrNull() && checkAppInstall(
                                purchase.installPackageName ?: ""
                            ) -> {
                                // Any other verifyTypeAndroid, including null, produces no call.
                                when (purchase.verifyTypeAndroid) {
                                    "manual" -> view?.callServicePurchaseVerify(purchase)
                                    "auto" -> view?.callServicePurchaseVerifyAuto(purchase)
                                }
                            }
                            else -> view?.openDialogInstall(purchase)
                        }
                    }
                }
            }
            // Type 0 purchases take no action on click.
            purchase.type == 0 -> {
            }
            else -> when {
                // Delivered purchases of other types get nothing beyond the parcel check above.
                purchase.isDelivered -> {
                }
                purchase.isUsed -> {
                    // Only a negative expireIn blocks the call; expireIn 0 still counts as usable.
                    if (purchase.expireIn != null && purchase.expireIn!! < 0) return
                    view?.callServicePurchaseUsed(purchase)
                }
                else -> when {
                    // An unused purchase is used directly only when isIsNotAutoUse is set;
                    // otherwise the user is asked to confirm first.
                    purchase.isIsNotAutoUse -> {
                        if (purchase.expireIn != null && purchase.expireIn!! < 0) return
                        view?.callServicePurchaseUsed(purchase)
                    }
                    else -> view?.showDialogConfirmUsed(purchase)
                }
            }
        }
    }
}
