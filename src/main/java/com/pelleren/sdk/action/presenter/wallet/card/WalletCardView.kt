/*
 * Receives the presenter's results, one callback per request. Each method has an empty body, so a
 * view overrides only those it needs, and the defaults of false and null let the presenter report
 * a failure by passing just the response.
 */
package com.pelleren.sdk.action.presenter.wallet.card

import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel
import com.pelleren.sdk.action.model.wallet.card.CreateCardModel
import com.pelleren.sdk.service.model.BzbsResponse

import java.util.ArrayList

interface WalletCardView {

    fun responseLoadCard(success: Boolean = false, response: BzbsResponse? = null, list: ArrayList<CardItem>? = null){}
    fun responseCreateCard(success: Boolean = false, response: BzbsResponse? = null, model: CreateCardModel? = null){}
    fun responseCardPayCodeStatus(success: Boolean = false, response: BzbsResponse? = null, model: CardPaycodeModel? = null){}
    fun responseCardPayCode(success: Boolean = false, response: BzbsResponse? = null, model: CardPaycodeModel? = null){}

}
