/*
 * Chooses where a redeem takes the user, based on the campaign type, once a stored token and user
 * id are present. Types 3 and 8 hand link building to CreateRedeemUrlUseCase, passing the app id
 * as extra. Type 7 fills its own URL template, types 5 and 6 lead nowhere, and every other type
 * shows a code.
 */
package com.pelleren.sdk.domain.usecase

import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.domain.model.RedeemDestination
import com.pelleren.sdk.domain.model.RedeemDestination.*
import com.pelleren.sdk.pref.CorePreference
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.RedeemParams
import com.pelleren.sdk.utils.emptyOrNull

class GetRedeemDestinationUseCase(
    private val corePreference: CorePreference,
    private val createRedeemUrlUseCase: CreateRedeemUrlUseCase
) {

    fun execute(
        campaign: MarketDetailModel,
        locale: String,
        type: String? = null,
        size: String? = null,
        quantity: String? = null,
        theme: String,
        scheme: String,
        params: RedeemParams
    ): RedeemDestination {
        // The stored token and user id are read once as strings and reused in every URL built
        // below.
        val token = corePreference.token().toString()
        val userId = corePreference.userId().toString()
        val id = campaign.id
        return when {
            // Without a token or user id no destination is offered, whatever the type.
            token.emptyOrNull() || userId.emptyOrNull() -> NothingDestination()

            // This is the only branch that forwards the chosen type, size and quantity into the
            // redeem link.
            campaign.type == "3" -> {
                val url = createRedeemUrlUseCase.execute(
                    url = campaign.website.toString(),
                    campaignId = id,
                    extra = BzbsInstance.instance.appId,
                    type = type,
                    size = size,
                    quantity = quantity,
                    locale = locale,
                    userId = userId,
                    token = token,
                    theme = theme,
                    scheme = scheme,
                    walletCard = params.walletcard
                )
                WebSiteBuyDestination(url)
            }
            campaign.type == "5" || campaign.type == "6" -> NothingDestination()
            campaign.type == "7" -> {
                // The return and cancel placeholders get fixed paths rather than the app scheme
                // that the other branches use.
                var myUrl: String = campaign.website.toString()
                    .replace("{campaign_id}", campaign.id, false)
                    .replace("{token}", token, false)
                    .replace("{return_url}", "payment/bzbs_buy_return_url", false)
                    .replace("{cancel_url}", "bzbs_cancel_url", false)
                    .replace("{locale}", locale, false)
                    .replace("{user_id}", userId, false)
                params.walletcard?.let {
                    myUrl = myUrl.replace("{walletcard}", it, false)
                }
                if (!myUrl.startsWith("https://") && !myUrl.startsWith("http://")) {
                    myUrl = "http://$myUrl"
                }
                if (myUrl.contains("?")) {
                    myUrl += "&token=$token"
                } else {
                    myUrl += "?token=$token"
                }
                WebSiteRegisterDestination(myUrl)
            }
            // The item options are passed as null, so this link carries no type, size or qty.
            campaign.type == "8" -> {
                val myUrl = createRedeemUrlUseCase.execute(
                    url = campaign.website.toString(),
                    campaignId = id,
                    extra = BzbsInstance.instance.appId,
                    type = null,
                    size = null,
                    quantity = null,
                    locale = locale,
                    userId = userId,
                    token = token,
                    theme = theme,
                    scheme = scheme,
                    walletCard = params.walletcard
                )
                // Any interface value other than "survey" opens the plain web page.
                when (campaign.interfaceDisplay) {
                    "web" -> WebSiteInterfaceWebDestination(myUrl)
                    "survey" -> WebSiteInterfaceSurveyDestination(myUrl)
                    else -> WebSiteInterfaceWebDestination(myUrl)
                }
            }
            else -> ShowCodeDestination()
        }
    }


}
