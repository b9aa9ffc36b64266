/*
 * Turns each wallet card request into a call on BzbsInstance: a params object is filled from the
 * arguments, sent with the context, and the typed result is handed to the optional view. Every
 * success reaches the view with success true, the response and the parsed model or list, while
 * every failure passes only the response, so success stays false and the model null. No state is
 * kept between calls, and with a null view the results go nowhere.
 */
package com.pelleren.sdk.action.presenter.wallet.card

import android.content.Context

import com.pelleren.sdk.action.model.wallet.card.CardItem
import com.pelleren.sdk.action.model.wallet.card.CardPaycodeModel
import com.pelleren.sdk.action.model.wallet.card.CreateCardModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.wallet.CardListParams
import com.pelleren.sdk.service.model.wallet.CheckCodeStatusParams
import com.pelleren.sdk.service.model.wallet.CreateCardParams
import com.pelleren.sdk.service.model.wallet.PayGetCodeParams

import java.util.ArrayList

class WalletCardPresenterImpl(private val context: Context, private val view: WalletCardView? = null) : WalletCardPresenter {

    override fun callApiLoadCard(eWalUrl: String, appId: String?, walletToken: String?, cardMode: CardMode, issuer: String, cardType: String) {

        // Maps the card mode to the API's mode string: CardMode.User gives user, CardMode.All
        // gives all, and any other value falls to user_all.
        val mode = when(cardMode){
            CardMode.User -> {"user"}
            CardMode.All -> {"all"}
            else -> {"user_all"}
        }

        BzbsInstance.cardList().params(
                CardListParams()
                        .apply {
                            // The wallet base URL goes in as rootUrl; appId and walletToken are
                            // sent as given and may be null when their defaults resolve to null.
                            rootUrl = eWalUrl
                            this.appId = appId
                            this.walletToken = walletToken
                            this.cardType = cardType
                            this.mode = mode
                            this.issuer = issuer
                        }
        ).callback(context, object : Response<ArrayList<CardItem>>() {
            override fun onFailure(response: BzbsResponse?) {
                // The base failure handling runs first, then the view gets only the response,
                // leaving success false and list null through its defaults.
                super.onFailure(response)
                view?.responseLoadCard(response = response)
            }

            // A successful call can still carry a null list; it is passed on unchanged for the
            // view to check.
            override fun onSuccessfully(response: BzbsResponse, list: ArrayList<CardItem>?) {
                view?.responseLoadCard(true, response, list)
            }

        }, CardItem::class.java)
    }

    /**
     * carrier and subUrl are optional and are set even when null, so the params carry whatever the
     * caller gave.
     */
    override fun callApiCreateCard(eWalUrl: String, appId: String?, walletToken: String?, imei: String, issuer: String, carrier: String?, subUrl: String?) {
        BzbsInstance.createCard().params(
                CreateCardParams().apply {
                    rootUrl = eWalUrl
                    this.appId = appId
                    this.walletToken = walletToken
                    this.imei = imei
                    this.issuer = issuer
                    this.carrier = carrier
                    this.subUrl = subUrl
                }
        ).callback(context, object : Response<CreateCardModel>() {
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseCreateCard(response = response)
            }
            override fun onSuccessfully(response: BzbsResponse, model: CreateCardModel?) {
                view?.responseCreateCard(true, response, model)
            }
        }, CreateCardModel::class.java)
    }

    /**
     * Checks a code's status; the result has the same CardPaycodeModel type that callApiPayCode
     * returns, but it reaches the view through responseCardPayCodeStatus instead.
     */
    override fun callApiCheckStatus(eWalUrl: String, appId: String?, walletToken: String?, code: String) {
        BzbsInstance.checkStatusWithCode().params(
                CheckCodeStatusParams().apply {
                    rootUrl = eWalUrl
                    this.appId = appId
                    this.walletToken = walletToken
                    this.code = code
                }
        ).callback(context, object : Response<CardPaycodeModel>() {
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseCardPayCodeStatus(response = response)
            }
            override fun onSuccessfully(response: BzbsResponse, model: CardPaycodeModel?) {
                view?.responseCardPayCodeStatus(true, response, model)
            }
        }, CardPaycodeModel::class.java)
    }

    /**
     * Requests a pay code for one card; mode defaults to wallet in the interface and is sent as
     * given, with no mapping like the one in callApiLoadCard.
     */
    override fun callApiPayCode(eWalUrl: String, appId: String?, walletToken: String?, cardId: String, macAddress: String, mode: String) {
        BzbsInstance.payGetCode().params(
                PayGetCodeParams().apply {
                    rootUrl = eWalUrl
                    this.appId = appId
                    this.walletToken = walletToken
                    this.cardId = cardId
                    this.macAddress = macAddress
                    this.mode = mode
                }
        ).callback(context, object : Response<CardPaycodeModel>() {
            override fun onFailure(response: BzbsResponse?) {
                super.onFailure(response)
                view?.responseCardPayCode(response = response)
            }
            override fun onSuccessfully(response: BzbsResponse, model: CardPaycodeModel?) {
                view?.responseCardPayCode(true, response, model)
            }
        }, CardPaycodeModel::class.java)
    }
}
