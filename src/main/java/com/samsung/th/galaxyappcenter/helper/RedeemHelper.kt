// The web page a privilege redeem goes on to once its campaign is in the cart: the cart, where it is paid.
package com.samsung.th.galaxyappcenter.helper

import android.content.Context
import com.pelleren.sdk.utils.isThai
import com.samsung.th.galaxyappcenter.util.AppConstants

object RedeemHelper {

    /**
     * The cart page of the redeem server in the app's language; once paid it returns to the app's
     * payment URL, as the payment page does (AppConstants.buildPaymentUrl).
     */
    fun cartUrl(context: Context): String =
        "${AppConstants.REDEEM_URL}cart?locale=${if (context.isThai()) 1054 else 1033}" +
            "&return_url=${AppConstants.webBaseUrl}payment"
}
