/*
 * Drives the redeem flow for a marketplace item and reports outcomes to the optional view; when
 * the view is null, calls have no visible effect. beforeRedeemCondition runs a fixed chain of
 * checks and stops at the first failure with a single alert. When every check passes, it ends with
 * openShippingAddress or openConditionDialog. redeem then routes by item type: some types get a
 * URL built and handed to the view, and others fill the passed RedeemParams and send a redeem
 * request whose callback forwards the result with a response type. tokenShuffer rearranges the
 * token that openWebsite puts into its URL.
 */
package com.pelleren.sdk.action.presenter.redeem

import android.content.Context
import android.os.Build
import com.pelleren.sdk.action.model.market_place.DeliveryJsonModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.redeem.RedeemModel
import com.pelleren.sdk.action.pref.wToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.RedeemParams
import java.util.Date

/**
 * Holds no state besides the context, which is read only when sending the redeem request, and the
 * view, so each method call stands on its own.
 */
class RedeemPresenterImpl(private val mContext: Context, private val view: RedeemView? = null) : RedeemPresenter{
    /**
     * Fills placeholders in the item's website template, adds query parameters and passes the
     * result to the view with the given type; nothing happens when website is empty.
     */
    private fun openWebsite(model: MarketDetailModel,
                            typeId: String?,
                            size: String?,
                            qty: String?,
                            appId: String?,
                            imei: String,
                            locale: String,
                            userId: String,
                            token: String?,
                            theme: String, scheme: String, walletCard: String? = null, type: OpenWebType, appName: String){
        if(model.website != ""){
            // The shuffled token, not the raw one, goes into this URL's query string.
            val shuffleToken = tokenShuffer(token)
            var website = model.website
            // The <uid>, <imei> and <deviceId> placeholders all receive the same imei value, while
            // model, locale and userId are filled in both their <...> and {...} spellings.
            website = website.replace(Regex("<uid>"), imei)
            website = website.replace(Regex("<imei>"), imei)
            website = website.replace(Regex("<deviceId>"), imei)
            website = website.replace(Regex("<model>"), Build.MODEL)
            website = website.replace("{model}", Build.MODEL)
            website = website.replace(Regex("<device_locale>"), locale)
            website = website.replace("{device_locale}", locale)
            website = website.replace(Regex("<userId>"), userId)
            website = website.replace("{userId}", userId)
            website = website.replace("{CampaignId}", model.id)
            // Without a wallet card, any {walletcard} placeholder stays in the URL as written.
            if (walletCard != null) {
                website = website.replace("{walletcard}", walletCard)
            }
            // Only non-null, non-empty values are added: typeId A, an empty size and qty 2 give
            // &type=A&qty=2.
            var campaignType: String = if (typeId != null && typeId != "") "&type=$typeId" else ""
            if (size != null && size != "") {
                campaignType += "&size=$size"
            }
            if (qty != null && qty != "") {
                campaignType += "&qty=$qty"
            }
            if(!website.startsWith("https://") && !website.startsWith("http://")){
                website = "https://$website"
            }
            var url = if(website.contains("?")){
                "$website&token=$shuffleToken$campaignType&return_url=${scheme.replace("//", "")}//views/index?id=${model.id}&header=false"
            }else {
                "$website?token=$shuffleToken$campaignType&return_url=${scheme.replace("//", "")}//views/index?id=${model.id}&header=false"
            }
            // theme and then locale are appended after return_url for every type routed here.
            url += "&theme=$theme"
            url += "&locale=$locale"
            // Only type 8 items get the appName parameter.
            if(model.type == "8"){
                url += "&appName=$appName"
            }
            view?.openWebsite(
                url,
                model, type)
        }
    }
    /**
     * Checks run in a fixed order, and the first one that fails shows exactly one alert and
     * returns. The condition dialog opens only when no earlier check fired and the shipping
     * address was not opened.
     */
    override fun beforeRedeemCondition(item: MarketDetailModel, appId: String?, bzbsToken: String?, locale: String?, pointAmount: Int, walletCard: String?){
        //check condition pass
        if(item.isConditionPass){
            //check remaining date
            if(item.expireDate - item.currentDate >= 1){
                // The item passes the date check when expireDate minus currentDate is at least 1.
                // A conditionAlertId of 2 then skips all remaining checks and shows the
                // max-per-person alert instead.
                val condNextRedeemDate = item.conditionAlertId == "2"
                if(!condNextRedeemDate){
                    //check next redeem date
                    val curDate = Date()
                    // A missing, zero or negative next redeem date skips this check.
                    val nextRedeemDate = item.nextRedeemDate?.toLong()
                    if(nextRedeemDate != null && nextRedeemDate > 0){
                        // The stored value is in seconds. The check passes once now is after that
                        // value minus 25200 seconds, but the alert gets the unadjusted value in
                        // milliseconds: 1000000 blocks until second 974800, and the alert receives
                        // 1000000000.
                        if(!curDate.after(Date((nextRedeemDate - 25200) * 1000))){
                            view?.alertNextRedeemDate(nextRedeemDate * 1000)
                            return
                        }else{
                            //check condition pass
                            if(!item.isConditionPass){
                                view?.alertConditionPass()
                                return
                            }
                        }
                    }
                    val nextRedeemDatePerCard = item.nextRedeemDatePerCard?.toLong()
                    // Unlike the first date, only null skips this check; a zero or negative value
                    // is still compared, and it passes because now is after it.
                    if(nextRedeemDatePerCard != null){
                        if(!curDate.after(Date((nextRedeemDatePerCard - 25200) * 1000))){
                            view?.alertNextRedeemDate(nextRedeemDatePerCard * 1000)
                            return
                        }else{
                            //check condition pass
                            if(!item.isConditionPass){
                                view?.alertConditionPass()
                                return
                            }
                        }
                    }
                    // A limit of zero or less skips both caps. The per-card cap is consulted only
                    // inside this branch, and only when a wallet card is given and the stored
                    // wToken is non-empty.
                    if(item.redeemMostPerPerson > 0){
                        //max per person reached
                        if(item.redeemCount >= item.redeemMostPerPerson){
                            view?.alertMaxPerPerson()
                            return
                        }else if(item.redeemCount >= item.redeemMostPerCard && walletCard != null && (wToken ?: "").isNotEmpty()){
                            view?.alertMaxPerPerson()
                            return
                        }
                    }
                    //check point per unit
                    if(item.type != "3" && item.type != "5" && item.type != "6" && item.type != "8" && item.pointType != "get" && item.pointPerUnit > 0){
                        val pointBalance = pointAmount
                        if(pointBalance < item.pointPerUnit) {
                            //point not enough
                            view?.alertPointNotEnough()
                            return
                        }
                    }
                    // The item counts as sold out once the sold count reaches the quantity, for
                    // example 100 sold of 100.
                    if (item.itemCountSold >= item.quantity) {
                        //sold quantity
                        view?.alertSoldOut()
                        return
                    }
                    if (item.type != "3") {
                        // Becomes true when any delivery entry has an id other than 4, so a list
                        // holding only id 4 entries never opens the shipping address here.
                        var checkDelivery = false
                        // The run fallback executes both when deliveryJson is null and when
                        // parseList returns null, because the let block then yields null.
                        item.deliveryJson?.let {
                            DeliveryJsonModel.parseList(it)?.apply {
                                forEach {
                                    if (it.id != 4) {
                                        checkDelivery = true
                                    }
                                }
                                if (item.isDelivered && checkDelivery && (item.type == "0" || item.type == "1" || item.type == "2" || item.type == "8")) {
                                    view?.openShippingAddress()
                                    // These returns exit beforeRedeemCondition itself, because
                                    // let, apply, forEach and run are inline.
                                    return
                                }
                            }
                        } ?: run {
                            // no delivery list available
                            if(item.isDelivered && (item.type == "0" || item.type == "1" || item.type == "2" || item.type == "8")){
                                view?.openShippingAddress()
                                return
                            }
                        }
                    }
                    //btn redeem
                    view?.openConditionDialog()
                }else{
                    view?.alertMaxPerPerson()
                }
            }else{
                //remaining date is 0
                view?.alertRemainingDate()
            }
        }else{
            //condition not pass
            view?.alertConditionPass()
        }
    }

    /**
     * A null bzbsToken makes the whole call do nothing. Branches are tried in order; type 8 with
     * any other interfaceDisplay falls to the last branch, and types 5 and 6 match no branch and
     * do nothing.
     */
    override fun redeem(
        appId: String?,
        bzbsToken: String?,
        locale: String,
        userId: String,
        item: MarketDetailModel,
        typeId: String?,
        size: String?,
        qty: String?,
        imei: String,
        theme: String,
        scheme: String,
        subUrl: String?,
        params: RedeemParams,
        appName: String
    ) {
        bzbsToken?.let { token->
            when {
                item.type == "7" -> {
                    //link to buy
                    var url: String = item.website
                    // Each {key} placeholder is filled from this map, so {campaign_id} and {token}
                    // get the item id and the raw token; this branch never shuffles the token.
                    for ((key,value) in mapOf("campaign_id" to item.id, "token" to token, "return_url" to "payment/bzbs_buy_return_url", "cancel_url" to "bzbs_cancel_url", "locale" to locale, "user_id" to userId)) {
                        url = url.replace("{$key}", value)
                    }
                    if (params.walletcard != null)
                        url = url.replace("{walletcard}", params.walletcard!!)
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "https://$url"
                    }
                    // The raw token is appended as a query parameter even when a {token}
                    // placeholder was already filled.
                    url = if (url.contains("?")) {
                        "$url&token=$token"
                    } else {
                        "$url?token=$token"
                    }
                    view?.openWebsite(url, item, OpenWebType.Type7)
                }
                item.type == "3" -> {
                    openWebsite(
                        model = item,
                        typeId = typeId,
                        size = size,
                        qty = qty,
                        appId = appId,
                        imei = imei,
                        locale = locale,
                        userId = userId,
                        token = token,
                        theme = theme,
                        scheme = scheme,
                        walletCard = params.walletcard,
                        type = OpenWebType.Type3,
                        appName = appName
                    )
                }
                item.type == "8" && item.interfaceDisplay == "web" -> {
                    openWebsite(
                        model = item,
                        typeId = null,
                        size = null,
                        qty = null,
                        appId = appId,
                        imei = imei,
                        locale = locale,
                        userId = userId,
                        token = token,
                        theme = theme,
                        scheme = scheme,
                        walletCard = params.walletcard,
                        type = OpenWebType.Type8Web,
                        appName = appName
                    )
                }
                item.type == "8" && (item.interfaceDisplay == "survey" || item.interfaceDisplay == "surveyapprove") -> {
                    openWebsite(
                        model = item,
                        typeId = null,
                        size = null,
                        qty = null,
                        appId = appId,
                        imei = imei,
                        locale = locale,
                        userId = userId,
                        token = token,
                        theme = theme,
                        scheme = scheme,
                        walletCard = params.walletcard,
                        type = OpenWebType.Type8Survey,
                        appName = appName
                    )
                }
                item.type != "5" && item.type != "6" -> {
                    // Items that are not delivered and not type 0 are reported as ShowCode, while
                    // delivered items and type 0 items are reported as DeliveryOrDraw. Both paths
                    // send the same request.
                    if((!item.isDelivered && item.type != "0")) {
                        //redeem
                        params.appId = appId
                        params.bzbsToken = token
                        params.campaignId = item.id
                        params.subUrl = subUrl
                        BzbsInstance.redeem().params(params)
                                .callback(mContext, object: Response<RedeemModel>() {
                                    override fun onFailure(response: BzbsResponse?) {
                                        super.onFailure(response)
                                        // The failure report relies on success defaulting to false
                                        // and passes the response, which may be null.
                                        view?.responseRedeem(response = response, type = ResponseRedeemType.ShowCode)
                                    }

                                    override fun onSuccessfully(response: BzbsResponse, model: RedeemModel?) {
                                        view?.responseRedeem(true, response = response, model = model, type = ResponseRedeemType.ShowCode)
                                    }
                                }, RedeemModel::class.java)
                    } else {
                        //show shipping
                        params.appId = appId
                        params.bzbsToken = token
                        params.campaignId = item.id
                        params.subUrl = subUrl
                        BzbsInstance.redeem().params(params)
                                .callback(mContext, object: Response<RedeemModel>() {
                                    override fun onFailure(response: BzbsResponse?) {
                                        super.onFailure(response)
                                        view?.responseRedeem(response = response, type = ResponseRedeemType.DeliveryOrDraw)
                                    }

                                    override fun onSuccessfully(response: BzbsResponse, model: RedeemModel?) {
                                        view?.responseRedeem(true, response = response, model = model, type = ResponseRedeemType.DeliveryOrDraw)
                                    }
                                }, RedeemModel::class.java)
                    }
                }
            }
        }
    }

    /**
     * A null token yields an empty string, and a token that does not start with . is returned
     * unchanged.
     */
    fun tokenShuffer(token: String?): String {
        if (token == null) {
            return ""
        }else {
            var first: Any
            try {
                first = token.substring(0, 1)
            } catch (ex: Exception) {
                ex.printStackTrace()
                first = token[0]
            }
            // For a token starting with ., the leading dot is dropped and the last five characters
            // move to the front: .abcdefXYZ12 becomes XYZ12abcdef.
            val last = token.substring(token.length - 5, token.length)
            val mid = token.substring(1, token.length - 5)
            // a token starting with "." gets its last five characters moved to the front
            if (first == ".") {
                return last + mid
            }
        }
        return token
    }
}
