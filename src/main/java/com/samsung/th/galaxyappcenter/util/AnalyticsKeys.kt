// Analytics names (categories, actions, screens) sent through AnalyticsTracker, one holder per part of the app.
package com.samsung.th.galaxyappcenter.util

/** Login, profile tab and e-wallet flow names. */
object AnalyticsEvents {
    const val LOGIN_SCREEN = "Login Screen"
    const val LOGIN_CATEGORY = "Login Category"
    const val BACK = "Click Back Button"
    const val REQUEST_PERMISSION_EVENT = "Request Permission"

    val points = "Profile Points Screen"
    val category = "Profile Category"
    val logout = "Click Logout"
    val editProfile = "Click Edit Profile"
    val editMobileNumber = "Click Edit Mobile Number"
    val requestHelp = "Click Request Help"
    val transferPoint = "Click Transfer Point"
    val history = "Click History"
    val marketingConsent = "Click Marketing Consent"
    val newsEvent = "Click News and Events"
    val howToGetPoint = "Click How to Get Points"
    val aboutUs = "Click About Us"
    val faq = "Click FAQ"
    val language = "Click Language"
    val notification = "Click Notification"

    fun profileScreen() = "Profile Screen"

    /** The three e-wallet flows: mobile top-up, transfer to a wallet, withdraw to a bank. */
    fun topupEvent() = "E-Wallet Top up"
    fun transferEvent() = "E-Wallet Transfer"
    fun withdrawEvent() = "E-Wallet Withdraw"

    fun screenName() = "E-Wallet Success Screen"
}

/** The top-up item lists of the three e-wallet flows. */
object TrackingConstants {
    fun topupCategory() = "E-Wallet Top up Category"
    fun transferCategory() = "E-Wallet Transfer Category"
    fun withdrawCategory() = "E-Wallet Withdraw Category"
    fun clickAction() = "Click Top up Item"
    fun viewAction() = "View Top up Item"
}

/** The OTP confirmation of an e-wallet flow. */
object CampaignEvents {
    fun topupScreen() = "E-Wallet Top up Confirmation Screen"
    fun topupCategory() = "E-Wallet Top up Confirmation Category"
    fun walletTopupScreen() = "E-Wallet Transfer Confirmation Screen"
    fun walletTopupCategory() = "E-Wallet Transfer Confirmation Category"
    fun bankTopupScreen() = "E-Wallet Withdraw Confirmation Screen"
    fun bankTopupCategory() = "E-Wallet Withdraw Confirmation Category"
    fun topupAction() = "Click Confirm OTP"
}

/** The wallet tab and the header's wallet point button. */
object WalletAnalyticsEvents {
    fun screen() = "Wallet Screen"
    fun category() = "Wallet Category"
    fun action() = "Click Request OTP"
    fun pointAction() = "Click Point"
}

/** The home tab, its dashboard and the main screen's tabs and header. */
object AnalyticsKeys {
    val screenHome = "Home Screen"
    val categoryHome = "Home Category"
    val categoryDashboard = "Dashboard Category"
    val clickTab = "Click Tab"
    val clickPoint = "Click Point"
    val clickWallet = "Click Wallet"
    val clickRedeem = "Click Redeem"
    val clickSurvey = "Click Survey"
    val clickBadge = "Click Badge"
    val clickBadgeItem = "Click Badge Item"
    val clickMission = "Click Mission"
    val clickMarket = "Click Market"
    val viewSurvey = "View Survey"
    val viewBadge = "View Badge"
    val viewBadgeItem = "View Badge Item"
    val viewMission = "View Mission"
    val viewMarket = "View Market"
}

/** A campaign's detail screen and its redeem. */
object AnalyticsEvent {
    val redeemCategory = "Redeem Category"
    val viewDetail = "View Campaign Detail"
    val clickRedeem = "Click Redeem"
    val cancelRedeem = "Click Cancel Redeem"
    val confirmRedeem = "Click Confirm Redeem"
    val showCode = "Show Code"
}

/** The two campaign sections of the rewards tab. */
object SectionAnalytics {
    val primaryScreen = "Rewards Primary Screen"
    val secondaryScreen = "Rewards Secondary Screen"
    val sectionOneCategory = "Rewards Primary Category"
    val sectionTwoCategory = "Rewards Secondary Category"
    val clickAction = "Click Campaign"
    val viewAction = "View Campaign"
}

/** Actions on the get-coins tab's menus and items; the category is the selected menu's name. */
object TrackingAction {
    const val SELECT_MENU = "Select Menu"
    const val CLICK = "Click"
    const val CANCEL = "Click Cancel"
    const val CONFIRM = "Click Confirm"
    const val IMPRESSION = "Impression"
}
