// The app switches the server sends with a login or resume answer (the "config" of AppConfigModel and ResumeResultModel): coupon tab, wallet state, change of mobile, point transfer, social login.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WalletConfig {
    @SerializedName("coupon_enabled")
    var couponEnabled: Boolean = false

    @SerializedName("wallet_coming_soon")
    var walletComingSoon: Boolean = false

    @SerializedName("change_mobile_disabled")
    var changeMobileDisabled: Boolean = false

    @SerializedName("transfer_point_disabled")
    var transferPointDisabled: Boolean = false

    @SerializedName("social_login_enabled")
    var socialLoginEnabled: Boolean = false

    /** The rewards screen shows its coupon tab. */
    fun isCouponEnabled(): Boolean = couponEnabled

    /** The wallet is not open yet: screens show "coming soon" instead of the card. */
    fun isWalletComingSoon(): Boolean = walletComingSoon

    fun isChangeMobileDisabled(): Boolean = changeMobileDisabled

    fun isTransferPointDisabled(): Boolean = transferPointDisabled

    fun isSocialLoginEnabled(): Boolean = socialLoginEnabled
}
