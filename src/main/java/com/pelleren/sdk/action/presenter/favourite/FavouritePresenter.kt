/*
 * Declares the favourite toggle and favourite list calls. By default, appId comes from the shared
 * BzbsInstance and token from the token value in the pref package.
 */
package com.pelleren.sdk.action.presenter.favourite

import com.pelleren.sdk.service.BzbsInstance

interface FavouritePresenter {
    fun callApiFavourite(appId: String? = BzbsInstance.instance.appId, token: String? = com.pelleren.sdk.action.pref.token, campaignId: String, isFavourite: Boolean = false)
    fun callApiListFavourite(appId: String? = BzbsInstance.instance.appId, token: String? = com.pelleren.sdk.action.pref.token)
}
