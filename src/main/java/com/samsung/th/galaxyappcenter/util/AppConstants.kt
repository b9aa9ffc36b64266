// The app's shared constants: server roots (read from settings), web pages, the app's return scheme, redeem and wallet parameters, list configs, request and result codes, extras, and the few callbacks screens hand each other (OTP, login status, web view log).
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.utils.getLocale
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.notEmptyOrNull
import com.samsung.th.galaxyappcenter.BuildConfig
import com.samsung.th.galaxyappcenter.RewardsApplication
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.OtpListener
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity

object AppConstants {

    //region Server roots: BuildConfig or the code's own value, unless a setting names another server

    /** Root of the redeem calls of the get-coin and app-install rewards. */
    val REDEEM_URL: String = RewardsApplication.setting("rewards.redeem.url", "https://rewards.example/")

    /** Root of the campaign module: redeems and the purchase history. */
    val MODULE_URL: String = RewardsApplication.setting("rewards.module.url", "https://module.example/")

    /** Root of the wallet server (the user's cards). */
    val walletUrl: String = RewardsApplication.setting("rewards.wallet.url", BuildConfig.API_URL_WALLET)

    /** Root of the survey site the login sends a new user to ("<root>Login.aspx?..."). */
    val surveyUrl: String = RewardsApplication.setting("rewards.survey.url", "https://survey.rewards.example/")

    /** The LINE login channel of the app; only a setting gives the real one. */
    val LINE_CHANNEL_ID: String = RewardsApplication.setting("rewards.line.channel.id", "YOUR_LINE_CHANNEL_ID")
    //endregion

    //region Web pages, in the app's language

    fun getTermsUrl(context: Context?): String = if (context?.isThai() == true) BuildConfig.URL_TERM_TH else BuildConfig.URL_TERM_EN

    fun getPrivacyUrl(context: Context?): String = if (context?.isThai() == true) BuildConfig.URL_PRIVACY_TH else BuildConfig.URL_PRIVACY_EN

    fun getFaqUrl(context: Context?): String = if (context?.isThai() == true) BuildConfig.URL_FAQ_TH else BuildConfig.URL_FAQ_EN

    fun getPointsUrl(context: Context?): String = if (context?.isThai() == true) BuildConfig.URL_POINTS_TH else BuildConfig.URL_POINTS_EN

    fun getConsentUrl(context: Context?): String = if (context?.isThai() == true) BuildConfig.URL_CONSENT_TH else BuildConfig.URL_CONSENT_EN

    fun getOpenSourceUrl(context: Context?): String = BuildConfig.URL_OPEN_SOURCE

    /** The app's URL scheme: web pages that load a link starting with it hand control back to the app. */
    const val appScheme = "rewards-app:"

    /** Root of the return_url the app gives web pages ("<root>views/index?id=..."), and the redeem scheme. */
    const val webBaseUrl = "$appScheme//"

    /** A web view (payment, topup page) opening url; it reports back through onActivityResult. */
    fun createIntent(context: Context, url: String): Intent =
        Intent(context, WebViewActivity::class.java).putExtra(FragmentFactory.EXTRA_URL, url)
    //endregion

    //region Redeem and wallet parameters

    /** The theme redeem web pages are shown in. */
    const val redeemSource = "rewards"

    /** The app's name towards the redeem API (sent with type 8 web redeems). */
    const val channel = "galaxy_app_center"

    /** The issuer of the app's wallet cards. */
    const val WALLET_APP_NAME = "galaxyreward"

    fun walletCardType(): String = "wallet"

    /** Subpath of the profile calls; null keeps the SDK's own path. */
    val profileSubUrl: String? = null

    /** The API locale id of the app's language ("1054" Thai, "1033" English). */
    val language: String get() = getLocale()

    /** Names of the two partner ad campaigns whose web history items open through the presenter; only settings give them. */
    fun getAD1Name(): String = RewardsApplication.setting("rewards.ad1.name", "")

    fun getAD2Name(): String = RewardsApplication.setting("rewards.ad2.name", "")

    /** The toolbar shows points when the screen asks for them and a user is signed in. */
    fun pointsVisible(visible: Boolean): Boolean = visible && token.notEmptyOrNull()
    //endregion

    //region List and menu configs

    const val historyConfig = "history_redeem"
    const val MENU_CONFIG = "menu_main"
    fun marketMenuConfig(): String = "menu_coupon"
    const val walletMenu = "menu_wallet"
    const val primaryConfig = "campaign_privilege"
    const val dashboardBanner = "dashboard_banner"
    const val dashboardMission = "dashboard_mission"
    const val marketPopular = "campaign_popular"
    const val marketOther = "campaign_other"
    const val badgeConfig = "badge"
    const val MENU_TYPE_LIST = "list"
    const val MENU_TYPE_BADGE = "badge"
    const val MENU_TYPE_THREE_COLUMN = "three_column"
    const val MENU_TYPE_TWO_COLUMN = "two_column"

    /** The news list shows the winners category. */
    fun defaultCategory(): String = BuildConfig.CAT_ID_WINNER

    /** Pages a screen can be asked to open. */
    const val walletPage = "wallet"
    fun mainPage(): String = "main"

    /** Types of the wallet item screen. */
    fun topupType(): String = "topup"
    fun transferType(): String = "transfer"
    fun withdrawType(): String = "withdraw"

    /** Steps of the get-coin offer: the list configs of the Get Coin menus the main screen opens. */
    const val offerStepChoose = "getcoin_offer_choose"
    const val offerStepUpload = "getcoin_offer_upload"
    const val offerStepAccept = "getcoin_offer_accept"
    //endregion

    //region Request codes, result codes and extras

    const val requestCodeShippingAddress = 1001
    const val requestCodeWallet = 1002
    const val requestCodeTransferBank = 1004
    fun topupRequestCode(): Int = 1005
    fun transferRequestCode(): Int = 1006
    const val requestCodeEditProfile = 1007

    /** A screen opened for a result finished its job. */
    const val resultCodeSuccess = Activity.RESULT_OK
    const val resultOpenWallet = Activity.RESULT_FIRST_USER + 1
    const val resultGetCoinAccept = Activity.RESULT_FIRST_USER + 2
    const val resultOpenRewards = Activity.RESULT_FIRST_USER + 3
    const val resultGetCoinUpload = Activity.RESULT_FIRST_USER + 4

    /** Extras of the shipping address the address form returns. */
    const val extraShippingFirstName = "shipping_first_name"
    const val extraShippingLastName = "shipping_last_name"
    const val extraShippingZipcode = "shipping_zipcode"
    const val extraShippingAddress = "shipping_address"

    /** String argument of the request-help replies: the request's key. */
    const val KEY_KEY = "key"

    /** Extras of the OTP screen's result. */
    const val OTP_REQUEST = 1008
    const val OTP_PREFIX = "otp_prefix"
    const val MOBILE_REF = "mobile_ref"
    const val MOBILE_REF_CODE = "mobile_ref_code"
    const val MOBILE_SECRET = "mobile_secret"
    //endregion

    //region Callbacks and state screens hand each other

    /** The last resume answer; cleared each time the main screen comes back. */
    var resumeData: Any? = null

    private var otpListener: OtpListener? = null

    /** Receives the next OTP that arrives by push (FCMIntentService). */
    fun setOtpListener(listener: OtpListener?) {
        otpListener = listener
    }

    fun getOtpListener(): OtpListener? = otpListener

    /** Set by checkLoginStatus; a web view calls it with 10100 when its page hands back to the app. */
    var refreshCallback: ((Int) -> Unit)? = null

    /** onStatus gets the code a web page returns with (10100: signed in). */
    fun checkLoginStatus(onStatus: (Int) -> Unit) {
        refreshCallback = onStatus
    }

    private const val LOG_WEB_VIEW = "IsLogWebView"

    /** Push messages that switch the web view debug log on and off. */
    fun getLogWebViewOnToken(): String = "LogWebViewOn"

    fun getLogWebViewOffToken(): String = "LogWebViewOff"

    fun setLogWebView(enabled: Boolean) {
        Hawk.put(LOG_WEB_VIEW, enabled)
    }

    /** Web views record the links they open in CardStore's log. */
    fun isLogWebView(): Boolean = Hawk.get(LOG_WEB_VIEW, false)

    /** Builds the payment page of a campaign: the campaign, its price and payment channel, the app's return URL. */
    fun buildPaymentUrl(context: Context, campaignId: String?, price: String?, channel: String): String =
        "${REDEEM_URL}payment?campaignId=${StringEncoder.encryptEncode(campaignId)}&price=${price ?: ""}" +
            "&channel=$channel&locale=${if (context.isThai()) 1054 else 1033}&return_url=${webBaseUrl}payment"
    //endregion
}
