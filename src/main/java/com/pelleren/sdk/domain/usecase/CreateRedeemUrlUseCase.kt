/*
 * Builds the web redeem link from a campaign URL template. It fills the device, locale, user,
 * campaign and wallet-card placeholders and makes sure a scheme is present. It then appends the
 * shuffled token, the optional item options, a return URL built from the app scheme, the theme and
 * the locale.
 */
package com.pelleren.sdk.domain.usecase

import android.os.Build
import com.pelleren.sdk.utils.createTokenShuffle

class CreateRedeemUrlUseCase {

    fun execute(
        url: String,
        campaignId: String,
        extra: String?,
        type: String?,
        size: String?,
        quantity: String?,
        locale: String,
        userId: String,
        token: String?,
        theme: String,
        scheme: String,
        walletCard: String? = null
    ): String {
        var myUrl = ""
        // An empty template yields an empty string with nothing appended.
        if (url != "") {
            // A null token becomes the text "null" through toString before it is shuffled.
            val newToken = token.toString().createTokenShuffle()
            val campaignUrl = "$url&id=$campaignId"
            myUrl = campaignUrl.replace("<imei>".toRegex(), "")
            myUrl = myUrl.replace("<deviceId>".toRegex(), "")
            val deviceModel = Build.MODEL
            myUrl = myUrl.replace("<model>".toRegex(), deviceModel)
                .replace("{model}", deviceModel, false)
            myUrl = myUrl.replace("<device_locale>".toRegex(), locale)
                .replace("{device_locale}", locale)
            myUrl = myUrl.replace("<userId>".toRegex(), userId).replace("{userId}", userId, false)
                .replace("{CampaignId}", campaignId, false)
            walletCard?.let {
                myUrl = myUrl.replace("{walletcard}", it, false)
            }

            // Options are joined in type, size, qty order, and null or blank ones are left out, so
            // size "M" alone gives "&size=M".
            var qty = ""
            if (type != null && type != "") {
                qty = "&type=$type"
            }
            if (size != null && size != "") {
                qty += "&size=$size"
            }
            if (quantity != null && quantity != "") {
                qty += "&qty=$quantity"
            }

            if (!myUrl.startsWith("https://") && !myUrl.startsWith("http://")) {
                myUrl = "http://$myUrl"
            }
            myUrl = if (myUrl.contains("?")) {
                "$myUrl&token=$newToken$qty&return_url=${
                    scheme.replace("//", "")
                }//views/index?id=$campaignId&header=false"
            } else {
                "$myUrl?token=$newToken$qty&return_url=${
                    scheme.replace("//", "")
                }//views/index?id=$campaignId&header=false"
            }
            myUrl = "$myUrl&theme=$theme"
            myUrl = "$myUrl&locale=$locale"
            // Only when extra is non-null is the locale added once more under a fixed numeric key.
            if (extra != null) {
                myUrl = "$myUrl&1880778358712212=$locale"
            }
        }
        return myUrl
    }

}
