// The redeem-button states, point and campaign kinds, and the listeners the campaign detail screens implement.
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

/** What the redeem button of a campaign can do now; only Pass lets the user redeem. */
enum class ButtonType {
    Pass, SoldOut, MaxPerPerson, NextRedeem, PointNotEnough, Expired, ConditionNotPass
}

/** Whether redeeming the campaign spends points (Use) or earns them (Get). */
enum class PointType {
    Use, Get;

    companion object {
        fun of(pointType: String?): PointType = if (pointType.equals("get", true)) Get else Use
    }
}

/** The campaign kinds by their type code. */
enum class CampaignType(val code: String) {
    Draw("0"), Free("1"), Deal("2"), Buy("3"), AppInstall("6"), LinkToBuy("7"), Interface("8"), Other("");

    companion object {
        fun of(type: String?): CampaignType = values().firstOrNull { it.code == type && it != Other } ?: Other
    }
}

/** Told the result of BaseCampaignFragment.checkRedeemButton. */
interface RedeemButtonListener {
    fun onCampaignType(pointType: PointType, campaignType: CampaignType)

    fun onButtonType(buttonType: ButtonType)

    fun onButtonText(text: String)

    /** Called last, once the button has its type and text. */
    fun onComplete()
}

/** Receives an OTP code delivered by push while a redeem or login waits for it. */
interface OtpListener {
    fun onOtpReceived(otp: String)
}
