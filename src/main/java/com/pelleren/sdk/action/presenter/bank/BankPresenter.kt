/*
 * Declares the bank list call, with appId defaulting to the shared instance's or empty.
 */
package com.pelleren.sdk.action.presenter.bank

import com.pelleren.sdk.service.BzbsInstance

interface BankPresenter {
    fun  callApiBankList(appId:String =BzbsInstance.instance.appId ?: "")
}
