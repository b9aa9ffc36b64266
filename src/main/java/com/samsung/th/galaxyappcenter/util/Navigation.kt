// The app's loose navigation: the screens opened from a context, the fragments created for the host screens, and the fragment transactions.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.pelleren.sdk.action.pref.Action
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.LogoutParams
import com.pelleren.sdk.utils.getMacAddress
import com.samsung.th.galaxyappcenter.ui.about_us.fragment.AboutUsFragment
import com.samsung.th.galaxyappcenter.ui.comment.CommentActivity
import com.samsung.th.galaxyappcenter.ui.comment.fragment.CommentFragment
import com.samsung.th.galaxyappcenter.ui.comment.fragment.CommentReplyFragment
import com.samsung.th.galaxyappcenter.ui.consent.ConsentFragment
import com.samsung.th.galaxyappcenter.ui.history.HistoryActivity
import com.samsung.th.galaxyappcenter.ui.history.fragment.HistoryFragment
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.CouponDetailActivity
import com.samsung.th.galaxyappcenter.ui.market_detail.MarketDetailActivity
import com.samsung.th.galaxyappcenter.ui.request_help.RequestHelpActivity
import com.samsung.th.galaxyappcenter.ui.shipping_address.ShippingAddrActivity
import com.samsung.th.galaxyappcenter.ui.shipping_address.fragment.ShippingAddrFragment
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.samsung.th.galaxyappcenter.ui.splash.fragment.LoginFragment
import com.samsung.th.galaxyappcenter.ui.splash.fragment.SplashFragment
import com.samsung.th.galaxyappcenter.ui.wallet_history.WalletHistoryActivity
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.WalletItemTransactionActivity
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity

//region Screens

/**
 * The login screen, opened from inside the app: it is the splash screen's login, told that it was
 * launched by another screen, so Back returns to that screen.
 */
fun Context.openLogin() {
    startScreen(
        Intent(this, SplashActivity::class.java)
            .putExtra(ExtraKeys.launchSourceKey(), LoginKeys.SPLASH)
    )
}

/** Without a token the login screen opens and true is returned; with one, false. */
fun Context?.goToLoginIfNeed(): Boolean {
    if (getToken().isNotEmpty()) return false
    this?.openLogin()
    return true
}

/** The main screen as a fresh task, on the tab [tabIndex] (0 is home). */
fun Context.openMain(tabIndex: Int = 0) {
    startActivity(
        Intent(this, MainActivity::class.java)
            .putExtra(FragmentFactory.EXTRA_TAB_INDEX, tabIndex)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/**
 * The page a deep link names: the main screen on the tab of that name (home when the name is
 * unknown), with the link itself so the main screen opens a campaign it carries.
 */
fun Activity.openDeepLinkPage(page: String?) {
    val tabIndex = when (page?.lowercase()) {
        "rewards", "reward" -> 1
        "getcoin", "get_coin", "coin" -> 2
        "wallet" -> 3
        "profile" -> 4
        else -> 0
    }
    startActivity(
        Intent(this, MainActivity::class.java)
            .setData(intent?.data)
            .putExtra(FragmentFactory.EXTRA_TAB_INDEX, tabIndex)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/**
 * A web page in the app's web view, titled with the campaign's name when a campaign is given.
 * An external page opens in the browser; a page without header gets "nativeheader=false", which
 * the web view reads to hide its header.
 */
fun Context.openWebView(
    title: String = "",
    url: String,
    item: MarketDetailModel? = null,
    isExternal: Boolean = false,
    showHeader: Boolean = true
) {
    if (isExternal) {
        startScreen(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return
    }
    val pageUrl = when {
        showHeader || url.contains("nativeheader=false", true) -> url
        url.contains("?") -> "$url&nativeheader=false"
        else -> "$url?nativeheader=false"
    }
    val pageTitle = item?.name?.takeIf { it.isNotEmpty() } ?: title
    startScreen(
        Intent(this, WebViewActivity::class.java)
            .putExtra(FragmentFactory.EXTRA_TITLE, pageTitle)
            .putExtra(FragmentFactory.EXTRA_URL, pageUrl)
    )
}

/** The privacy policy page, or the terms page when [isPrivacy] is false. */
fun openTerms(context: Context, isPrivacy: Boolean) {
    context.openWebView(
        title = context.getString(com.samsung.th.galaxyappcenter.R.string.terms_txt_check_term),
        url = if (isPrivacy) AppConstants.getPrivacyUrl(context) else AppConstants.getTermsUrl(context),
        showHeader = false
    )
}

/** The shipping address form; the address comes back to the fragment's onActivityResult. */
fun Fragment.openShippingAddressPage() {
    startActivityForResult(
        Intent(requireContext(), ShippingAddrActivity::class.java),
        AppConstants.requestCodeShippingAddress
    )
}

/** The shipping address form; the address comes back to the activity's onActivityResult. */
fun Activity.openShippingAddressPage() {
    startActivityForResult(
        Intent(this, ShippingAddrActivity::class.java),
        AppConstants.requestCodeShippingAddress
    )
}

/** The point history, on the earn (0), burn (1) or expiring points (2) tab. */
fun Context.openPointHistory(tab: Int = 0) {
    startScreen(Intent(this, HistoryActivity::class.java).putExtra(FragmentFactory.EXTRA_TAB, tab))
}

/** The wallet's redeem history; its Back returns to the wallet tab of the main screen. */
fun Activity.openRedeemHistory() {
    startActivityForResult(Intent(this, WalletHistoryActivity::class.java), AppConstants.requestCodeWallet)
}

/**
 * The wallet tab of the main screen: picked directly on the main screen, otherwise reported to it
 * as this screen's result (the screen finishes unless [finish] is false).
 */
fun Activity.openWallet(finish: Boolean = true) {
    if (this is MainActivity) {
        clickWalletTab()
        return
    }
    setResult(AppConstants.resultOpenWallet)
    if (finish) {
        finish()
    }
}

/**
 * The page AppConstants names: [AppConstants.walletPage] is the wallet tab (see openWallet),
 * [AppConstants.mainPage] the main screen started afresh. Other names open nothing.
 */
fun Activity.openPage(page: String) {
    when (page) {
        AppConstants.walletPage -> openWallet()
        AppConstants.mainPage() -> openMain()
    }
}

/** A campaign's detail screen; [screen] and [category] label its analytics events. */
fun Context.openCampaignDetail(id: String, screen: String? = null, category: String? = null) {
    startScreen(Intent(this, MarketDetailActivity::class.java).apply {
        putExtra(FragmentFactory.EXTRA_ID, id)
        screen?.let { putExtra(FragmentFactory.EXTRA_SCREEN, it) }
        category?.let { putExtra(FragmentFactory.EXTRA_CATEGORY, it) }
    })
}

fun Context.navigateToCouponDetail(id: String) {
    startScreen(Intent(this, CouponDetailActivity::class.java).putExtra(FragmentFactory.EXTRA_ID, id))
}

/** The comments opened on the one that [buzzKey] names. */
fun Context.openComment(buzzKey: String) {
    startScreen(Intent(this, CommentActivity::class.java).putExtra(FragmentFactory.EXTRA_BUZZ_KEY, buzzKey))
}

/** The help requests (contact us). */
fun Context.openRequestHelp() {
    startScreen(Intent(this, RequestHelpActivity::class.java))
}

/** A wallet menu item (top-up, transfer or withdraw) in its transaction screen. */
fun openMarketMenu(context: Context, item: MarketMenuModel?) {
    item ?: return
    context.startScreen(
        Intent(context, WalletItemTransactionActivity::class.java)
            .putExtra(FragmentFactory.EXTRA_TITLE, item.name)
            .putExtra(FragmentFactory.EXTRA_TYPE, item.type)
            .putExtra(FragmentFactory.EXTRA_IS_READY, item.type.isNotEmpty())
            .putExtra(FragmentFactory.EXTRA_CONFIG, item.list_config)
            .putExtra(FragmentFactory.EXTRA_ID, item.id)
    )
}

/**
 * Starts [intent] from [fragment] when given, else from this context; with a [requestCode] the
 * result comes back to the starter. With [finishCurrent] the current activity closes.
 */
fun Context.startPage(fragment: Fragment?, intent: Intent?, requestCode: Int?, finishCurrent: Boolean) {
    intent ?: return
    when {
        fragment != null && requestCode != null -> fragment.startActivityForResult(intent, requestCode)
        fragment != null -> fragment.startActivity(intent)
        requestCode != null && this is Activity -> startActivityForResult(intent, requestCode)
        else -> startScreen(intent)
    }
    if (finishCurrent) {
        (this as? Activity)?.finish()
    }
}

/** Logs out on the server, clears the session and starts over at the login. */
fun Context.performLogout() {
    BzbsInstance.logout()
        .params(LogoutParams().apply {
            macAddress = getMacAddress(this@performLogout)
            bzbsToken = getToken()
        })
        .callback(this)
    clearSession()
    startActivity(
        Intent(this, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/** Removes the stored login, token, profile and points. */
fun clearSession() {
    Action.clearData()
}
//endregion

//region Fragments for the host screens

fun createSplashFragment(): SplashFragment = SplashFragment()

/** The login, told where it was launched from. */
fun createLoginFragment(launchSource: Int): LoginFragment =
    LoginFragment().withArguments(Bundle().apply { putInt(LoginKeys.LOGIN_SOURCE, launchSource) })

/** The replies of the comment that [buzzKey] names. */
fun createReplyFragment(buzzKey: String): CommentReplyFragment =
    CommentReplyFragment().withArguments(Bundle().apply { putString(BundleKey.buzzKey, buzzKey) })

fun commentWithExtras(extras: Bundle?): CommentFragment = CommentFragment().withArguments(extras)

fun newConsentFragment(extras: Bundle?): ConsentFragment = ConsentFragment().withArguments(extras)

fun aboutUsFragment(): AboutUsFragment = AboutUsFragment()

/** The shipping address form; it returns the address to the screen that opened its activity. */
fun newShippingAddrFragment(): ShippingAddrFragment = ShippingAddrFragment()

fun fragmentFromExtras(extras: Bundle?): HistoryFragment = HistoryFragment().withArguments(extras)
//endregion

//region Fragment transactions

/** Puts [fragment] in the activity's container in place of what is there. */
fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment, fragment.javaClass.simpleName)
        .commit()
}

/** Adds [fragment] to the activity's container. */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment, fragment.javaClass.simpleName)
        .commit()
}

/** Adds [fragment] to a container of this fragment's own layout. */
fun Fragment.addChildFragment(containerId: Int, fragment: Fragment) {
    childFragmentManager.beginTransaction()
        .add(containerId, fragment, fragment.javaClass.simpleName)
        .commit()
}

/** Puts [fragment] in a container of this fragment's own layout in place of what is there. */
fun Fragment.replaceChildFragment(containerId: Int, fragment: Fragment) {
    childFragmentManager.beginTransaction()
        .replace(containerId, fragment, fragment.javaClass.simpleName)
        .commit()
}

/**
 * Moves from [current] to [next] in the host's container, with the four animations; with
 * [addToBackStack] Back returns to [current].
 */
fun navigateToFragment(
    containerId: Int,
    current: Fragment,
    next: Fragment,
    enter: Int,
    exit: Int,
    popEnter: Int,
    popExit: Int,
    addToBackStack: Boolean
) {
    val tag = next.javaClass.simpleName
    val transaction = current.parentFragmentManager.beginTransaction()
        .setCustomAnimations(enter, exit, popEnter, popExit)
        .replace(containerId, next, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}
//endregion
