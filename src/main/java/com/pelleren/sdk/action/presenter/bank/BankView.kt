/*
 * Unlike BadgeView, responseBankList has no default body, so every implementer must override it.
 */
package com.pelleren.sdk.action.presenter.bank

import com.pelleren.sdk.action.model.bank.BankModel
import com.pelleren.sdk.service.model.BzbsResponse
import java.util.ArrayList

interface BankView {
    fun responseBankList(isSuccess:Boolean = false, response: BzbsResponse?=null, body: ArrayList<BankModel>?=null)
}
