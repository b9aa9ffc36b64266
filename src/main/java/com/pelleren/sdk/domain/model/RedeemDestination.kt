/*
 * The closed set of places a redeem can lead: showing a code, one of four web pages each holding
 * its URL, or nothing at all.
 */
package com.pelleren.sdk.domain.model

sealed class RedeemDestination {

    class ShowCodeDestination : RedeemDestination()
    class WebSiteBuyDestination(val url: String) : RedeemDestination()
    class WebSiteRegisterDestination(val url: String) : RedeemDestination()
    class WebSiteInterfaceWebDestination(val url: String) : RedeemDestination()
    class WebSiteInterfaceSurveyDestination(val url: String) : RedeemDestination()

    class NothingDestination : RedeemDestination()

}
