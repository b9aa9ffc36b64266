// The app's navigation factory: the screens it starts, the fragments it creates and the dialogs it shows, with the extra keys their receiving sides read.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.samsung.th.galaxyappcenter.ui.about_us.AboutUsActivity
import com.samsung.th.galaxyappcenter.ui.consent.ConsentActivity
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpAuthWalletDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpChangeMobileDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpTransferDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AppWalletTransferSuccessDialog
import com.samsung.th.galaxyappcenter.ui.edit_mobile_number.EditMobileNumberActivity
import com.samsung.th.galaxyappcenter.ui.edit_mobile_number.fragment.EditMobileNumberFragment
import com.samsung.th.galaxyappcenter.ui.edit_profile.EditProfileActivity
import com.samsung.th.galaxyappcenter.ui.edit_profile.fragment.EditProfileFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletComingSoonFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletSkipLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletTransactionFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.CouponDetailFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.MarketDetailFragment
import com.samsung.th.galaxyappcenter.ui.market_detail.fragment.PrivilegeDetailFragment
import com.samsung.th.galaxyappcenter.ui.news_event.NewsEventActivity
import com.samsung.th.galaxyappcenter.ui.news_event.fragment.NewsListFragment
import com.samsung.th.galaxyappcenter.ui.notification.fragment.NotificationFragment
import com.samsung.th.galaxyappcenter.ui.request_help.fragment.RequestHelpFragment
import com.samsung.th.galaxyappcenter.ui.request_help.fragment.RequestHelpReplyFragment
import com.samsung.th.galaxyappcenter.ui.scanner.ScannerActivity
import com.samsung.th.galaxyappcenter.ui.transfer_coin.TransferCoinActivity
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinFragment
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinStep1Fragment
import com.samsung.th.galaxyappcenter.ui.transfer_coin.fragment.TransferCoinStep2Fragment
import com.samsung.th.galaxyappcenter.ui.tutorial.fragment.TutorialFragment
import com.samsung.th.galaxyappcenter.ui.wallet_history.fragment.WalletHistoryFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.WalletItemTransactionActivity
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.MobileTopupFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.TransferBankFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.TransferWalletFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.WalletItemTransactionFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.WalletOTPFragment

/**
 * Screens are started with the extras their activities read, fragments are created with the
 * arguments they read, and dialogs are shown on the fragment manager the caller gives.
 */
object FragmentFactory {

    //region Extra keys, as the receiving screens read them
    const val EXTRA_ID = "id"
    const val EXTRA_TITLE = "title"
    const val EXTRA_URL = "url"
    const val EXTRA_BUZZ_KEY = "buzzKey"
    const val EXTRA_NAME = "name"
    const val EXTRA_TAB = "tab"
    const val EXTRA_TAB_INDEX = "tabIndex"
    const val EXTRA_SCREEN = "screen"
    const val EXTRA_CATEGORY = "category"
    const val EXTRA_TYPE = "type"
    const val EXTRA_CONFIG = "config"
    const val EXTRA_IS_READY = "is_ready"
    const val EXTRA_TO_OTP = "to_otp"
    const val EXTRA_IS_WALLET = "is_wallet"
    const val EXTRA_IS_BANK = "is_bank"
    const val EXTRA_MOBILE_NO = "mobile_no"
    const val EXTRA_IMG = "img"
    const val EXTRA_CAMPAIGN_ID = "campaignId"
    const val EXTRA_AMOUNT = "amount"
    const val EXTRA_FEE = "fee"
    const val EXTRA_REF_CODE = "ref_code"
    const val EXTRA_BANK_CODE = "bank_code"
    const val EXTRA_BANK_NAME = "bank_name"
    const val EXTRA_BANK_ACCOUNT_NAME = "transfer_bank_account_name"
    const val EXTRA_BANK_ACCOUNT_NO = "transfer_bank_account_no"
    const val EXTRA_IS_TRANSFER_POINT = "isTransferPoint"
    const val EXTRA_IS_DATA_SHOW = "isDataShow"
    const val EXTRA_NOW_LOGIN = "nowLogin"
    const val EXTRA_DEST_CHANGE_MOBILE = "dest_change_mobile"
    const val EXTRA_DEST_CHANGE_ID_CARD = "dest_change_id_card"
    const val EXTRA_MOBILE = "mobile"
    const val EXTRA_MOBILE_CHANGE = "mobile_change"
    const val EXTRA_NATIONAL_ID = "national_id"
    const val EXTRA_ID_CARD = "id_card"
    const val EXTRA_RECEIVE_OTP_MOBILE = "receive_otp_mobile"
    const val EXTRA_TRANSFER_REF_CODE = "refcode"
    const val EXTRA_IS_FROM_HISTORY = "isFromHistory"
    const val EXTRA_IS_FROM_WALLET_HISTORY = "isFromWalletHistory"
    const val EXTRA_COLUMNS = "columns"
    const val EXTRA_AUTO_LOAD = "autoLoad"

    /** WebViewActivity reads the scanned text back under this request code. */
    const val REQUEST_CODE_SCANNER = 100
    //endregion

    //region Screens
    /** The consent screen; "login" tells it the consent comes from the login flow. */
    fun openMarketingConsent(context: Context?, type: String? = null) {
        context ?: return
        context.startScreen(Intent(context, ConsentActivity::class.java).apply {
            type?.let { putExtra(EXTRA_TYPE, it) }
        })
    }

    /** Opens the profile editor for a result that comes back to the fragment. */
    fun openEditProfile(fragment: Fragment, isTransferPoint: Boolean = false) {
        val intent = Intent(fragment.requireContext(), EditProfileActivity::class.java)
            .putExtra(EXTRA_IS_TRANSFER_POINT, isTransferPoint)
        fragment.startActivityForResult(intent, AppConstants.requestCodeEditProfile)
    }

    fun openChangeMobile(context: Context) {
        context.startScreen(Intent(context, EditMobileNumberActivity::class.java))
    }

    fun openNewsEvent(context: Context) {
        context.startScreen(Intent(context, NewsEventActivity::class.java))
    }

    fun openAboutUs(context: Context) {
        context.startScreen(Intent(context, AboutUsActivity::class.java))
    }

    /** The transfer screen, with its steps shown (its callers have checked the profile first). */
    fun openTransferPoint(context: Context) {
        context.startScreen(
            Intent(context, TransferCoinActivity::class.java).putExtra(EXTRA_IS_DATA_SHOW, true)
        )
    }

    /** The system settings screen. */
    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    /** This app's details page in the system settings. */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** The QR scanner; from an activity its text comes back under [REQUEST_CODE_SCANNER]. */
    fun startQrScanner(context: Context) {
        val intent = Intent(context, ScannerActivity::class.java)
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE_SCANNER)
        } else {
            context.startScreen(intent)
        }
    }

    /** The OTP step of a wallet transfer or a top-up, in a new transaction screen. */
    fun navigateToOtp(
        fragment: Fragment,
        isWallet: Boolean,
        img: String?,
        mobileNo: String?,
        campaignId: String?,
        amount: String?,
        refCode: String?
    ) {
        val intent = Intent(fragment.requireContext(), WalletItemTransactionActivity::class.java)
            .putExtra(EXTRA_TO_OTP, true)
            .putExtra(EXTRA_IS_WALLET, isWallet)
            .putExtra(EXTRA_IMG, img)
            .putExtra(EXTRA_MOBILE_NO, mobileNo)
            .putExtra(EXTRA_CAMPAIGN_ID, campaignId)
            .putExtra(EXTRA_AMOUNT, amount)
            .putExtra(EXTRA_REF_CODE, refCode)
        // The starting screen refreshes when the OTP screen reports RESULT_OK under its request code.
        fragment.startActivityForResult(
            intent,
            if (isWallet) AppConstants.transferRequestCode() else AppConstants.topupRequestCode()
        )
    }

    /** The OTP step of a bank withdrawal; the bank screen closes when it reports RESULT_OK. */
    fun openTransferBankConfirm(
        fragment: Fragment,
        img: String?,
        bankCode: String?,
        bankName: String?,
        bankAccountName: String?,
        bankAccountNo: String?,
        campaignId: String?,
        fee: String?,
        amount: String?,
        refCode: String?
    ) {
        val intent = Intent(fragment.requireContext(), WalletItemTransactionActivity::class.java)
            .putExtra(EXTRA_TO_OTP, true)
            .putExtra(EXTRA_IS_BANK, true)
            .putExtra(EXTRA_IMG, img)
            .putExtra(EXTRA_BANK_CODE, bankCode)
            .putExtra(EXTRA_BANK_NAME, bankName)
            .putExtra(EXTRA_BANK_ACCOUNT_NAME, bankAccountName)
            .putExtra(EXTRA_BANK_ACCOUNT_NO, bankAccountNo)
            .putExtra(EXTRA_CAMPAIGN_ID, campaignId)
            .putExtra(EXTRA_FEE, fee)
            .putExtra(EXTRA_AMOUNT, amount)
            .putExtra(EXTRA_REF_CODE, refCode)
        fragment.startActivityForResult(intent, AppConstants.requestCodeTransferBank)
    }
    //endregion

    //region Dialogs
    /** The success dialog of a transfer or top-up, with the OTP screen's own arguments. */
    fun openTopupResult(fragment: Fragment, args: Bundle?) {
        AppWalletTransferSuccessDialog().apply { arguments = args?.let { Bundle(it) } }
            .show(fragment.parentFragmentManager, AppWalletTransferSuccessDialog::class.java.simpleName)
    }

    /** The OTP dialog of a mobile number change; the OTP goes to [mobile], the current number. */
    fun showConfirmOtp(
        fragmentManager: FragmentManager,
        mobile: String,
        mobileChange: String,
        refCode: String,
        nationalId: String
    ) {
        AppOtpChangeMobileDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MOBILE, mobile)
                putString(EXTRA_MOBILE_CHANGE, mobileChange)
                putString(EXTRA_REF_CODE, refCode)
                putString(EXTRA_NATIONAL_ID, nationalId)
            }
        }.show(fragmentManager, AppOtpChangeMobileDialog::class.java.simpleName)
    }

    /** The OTP dialog that confirms a coin transfer. */
    fun showTransferResult(
        fragmentManager: FragmentManager,
        mobile: String,
        idCard: String,
        receiveOtpMobile: String,
        refCode: String?
    ) {
        AppOtpTransferDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MOBILE, mobile)
                putString(EXTRA_ID_CARD, idCard)
                putString(EXTRA_RECEIVE_OTP_MOBILE, receiveOtpMobile)
                putString(EXTRA_TRANSFER_REF_CODE, refCode)
            }
        }.show(fragmentManager, AppOtpTransferDialog::class.java.simpleName)
    }

    /** The OTP dialog that opens the wallet for [mobile]. */
    fun openOtpScreen(fragmentManager: FragmentManager, mobile: String, refCode: String) {
        AppOtpAuthWalletDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MOBILE, mobile)
                putString(EXTRA_REF_CODE, refCode)
            }
        }.show(fragmentManager, AppOtpAuthWalletDialog::class.java.simpleName)
    }
    //endregion

    //region Fragments
    fun newInstance(): TutorialFragment = TutorialFragment()

    fun notificationList(): NotificationFragment = NotificationFragment()

    /** A privilege campaign gets its own detail screen; every other campaign the market one. */
    fun marketDetail(extras: Bundle?): Fragment {
        val fragment = if (isPrivilegeCampaign(extras?.getString(EXTRA_ID).orEmpty())) {
            PrivilegeDetailFragment()
        } else {
            MarketDetailFragment()
        }
        return fragment.withArguments(extras)
    }

    fun couponDetail(extras: Bundle?): CouponDetailFragment = CouponDetailFragment().withArguments(extras)

    fun history(): WalletHistoryFragment = WalletHistoryFragment()

    fun itemTransaction(extras: Bundle?): WalletItemTransactionFragment =
        WalletItemTransactionFragment().withArguments(extras)

    fun otpTransaction(extras: Bundle): WalletOTPFragment = WalletOTPFragment().withArguments(extras)

    /** The help request list; a "buzzKey" extra opens that request's replies on top. */
    fun createFragment(extras: Bundle?): RequestHelpFragment = RequestHelpFragment().withArguments(extras)

    /** The mobile number change form. */
    fun createFragment(): EditMobileNumberFragment = EditMobileNumberFragment()

    /** The replies of the help request [key]. */
    fun createFragmentFor(key: String): RequestHelpReplyFragment =
        RequestHelpReplyFragment().withArguments(Bundle().apply { putString(AppConstants.KEY_KEY, key) })

    fun fromArguments(extras: Bundle?): EditProfileFragment = EditProfileFragment().withArguments(extras)

    /** The news list: the campaigns of [category] in [columns] columns; with [autoLoad] the first page loads at once. */
    fun newsList(category: String, columns: Int, autoLoad: Boolean): NewsListFragment =
        NewsListFragment().withArguments(Bundle().apply {
            putString(EXTRA_CATEGORY, category)
            putInt(EXTRA_COLUMNS, columns)
            putBoolean(EXTRA_AUTO_LOAD, autoLoad)
        })

    fun newTransferCoinFragment(extras: Bundle?): TransferCoinFragment = TransferCoinFragment().withArguments(extras)

    fun newTransferStepFragment(): TransferCoinStep1Fragment = TransferCoinStep1Fragment()

    fun newTransferChangeFragment(destMobile: String, destIdCard: String): TransferCoinStep2Fragment =
        TransferCoinStep2Fragment().withArguments(Bundle().apply {
            putString(EXTRA_DEST_CHANGE_MOBILE, destMobile)
            putString(EXTRA_DEST_CHANGE_ID_CARD, destIdCard)
        })

    fun newWalletLogin(): WalletLoginFragment = WalletLoginFragment()

    fun newWalletSkipLogin(): WalletSkipLoginFragment = WalletSkipLoginFragment()

    fun newWalletComingSoon(): WalletComingSoonFragment = WalletComingSoonFragment()

    fun newWalletTransaction(nowLogin: Boolean): WalletTransactionFragment =
        WalletTransactionFragment().withArguments(Bundle().apply { putBoolean(EXTRA_NOW_LOGIN, nowLogin) })

    fun createTopupFragment(extras: Bundle?): MobileTopupFragment = MobileTopupFragment().withArguments(extras)

    fun createTransferFragment(extras: Bundle?): TransferWalletFragment = TransferWalletFragment().withArguments(extras)

    fun createWithdrawFragment(extras: Bundle?): TransferBankFragment = TransferBankFragment().withArguments(extras)
    //endregion
}

/** Gives the fragment its own copy of [extras] as arguments (none when null). */
internal fun <F : Fragment> F.withArguments(extras: Bundle?): F {
    extras?.let { arguments = Bundle(it) }
    return this
}

/** Starts [intent]; outside an activity it starts in a new task. */
internal fun Context.startScreen(intent: Intent) {
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
